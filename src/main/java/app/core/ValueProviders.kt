/*
 * fetchValue reads through the shared registry provider's value holder; mapValue takes the single
 * tags entry of a list and wraps its header, or null, in Bulk. The companion keeps two shared
 * instances.
 */
package app.core

class ValueProviders : ItemVisitor, ValueProvider {
    override fun fetchValue(): Any? {
        val position = ConfigKeys.DEFAULT
        return (ProviderRegistry.SHARED.provider.fetchValue() as ValueHolder).fetchValue()
    }

    override fun mapValue(value: Any?): Any? {
        val tags = singleOrThrow(value as List<*>) as AudioFileTags?
        return Bulk(tags?.header)
    }

    companion object {
        val FIRST = ValueProviders()
        val SECOND = ValueProviders()
    }
}
