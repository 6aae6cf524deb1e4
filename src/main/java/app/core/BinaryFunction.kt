/*
 * Functional interface for a two-argument operation, called with call syntax.
 */
package app.core

fun interface BinaryFunction<in P1, in P2, out R> {
    operator fun invoke(p1: P1, p2: P2): R
}
