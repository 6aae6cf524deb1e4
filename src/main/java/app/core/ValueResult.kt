/*
 * A child flow holder that returns its constructor value unchanged through getValue.
 */
package app.core

class ValueResult(parent: ChildNode, @JvmField val value: Any?) : AbstractFlowHolder(parent), ValueHolder6 {
	override fun getValue(): Any? = this.value
}
