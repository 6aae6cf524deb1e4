/*
 * Routes every pair passed to handle into the abstract visitPair.
 */
package app.core

abstract class PairVisitor : PairHandler() {
    abstract fun visitPair(first: Conductor, second: Conductor)

    override fun handle(first: Conductor, second: Conductor) {
        visitPair(first, second)
    }
}
