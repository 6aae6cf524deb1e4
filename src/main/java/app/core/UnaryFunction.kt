/*
 * Functional interface for a one-argument operation, called with call syntax.
 */
package app.core

fun interface UnaryFunction<in P1, out R> {
    operator fun invoke(p1: P1): R
}
