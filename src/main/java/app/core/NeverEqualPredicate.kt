/*
 * Two-node predicate that reports every pair as unequal, even identical nodes.
 */
package app.core

object NeverEqualPredicate : BinaryFunction {

    override fun invoke(a: Node, b: Node) = false
}
