/*
 * Resolves each item by asking the pair's second element for the fixed field name.
 */
package app.core

class ResolveFunction<T, R>(private val source: ViewPair, private val fieldName: String) : ItemVisitor<ResolveInput, Any?> {

    override fun accept(item: ResolveInput): Any? = source.second.resolve(fieldName, item)
}
