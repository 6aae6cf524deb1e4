/*
 * Base ValueProvider whose getValue always returns the ChildNode given at construction.
 */
package app.core

abstract class AbstractFlowHolder(
    val state: ChildNode
) : ValueProvider {
    override fun getValue(): ChildNode = state
}
