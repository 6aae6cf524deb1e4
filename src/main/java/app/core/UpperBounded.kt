/*
 * Declares a type element that can report its collection of upper bounds.
 */
package app.core

interface UpperBounded : TypeBase {
    fun getUpperBounds(): Collection<Bound>
}
