/*
 * Applies by having the Visitable node accept a NetworkErrorRetryMapper bound to this.
 */
package app.core

class QueryMapper(
    val source: ServerErrorMapper,
    val transform: Transformer
) : ItemVisitor {

    override fun apply(node: Any?): Any? {
        val result = (node as Visitable).accept(NetworkErrorRetryMapper(this))
        return result
    }
}
