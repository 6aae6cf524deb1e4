/*
 * Contract for deciding whether two nullable Editable2 values count as equivalent.
 */
package app.core

interface EquivalenceChecker {
    fun equivalent(a: Editable2?, b: Editable2?): Boolean
}
