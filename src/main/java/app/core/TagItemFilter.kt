/*
 * Supplies a schema taken from TagSource.ALT_INSTANCE and, as a visitor, maps a FlagHolder list to
 * the keys of its included items.
 */
package app.core

class TagItemFilter : ItemVisitor, ResultProvider {

    companion object {
        @JvmField
        val INSTANCE = TagItemFilter()

        @JvmField
        val ALT_INSTANCE = TagItemFilter()
    }

    override fun getResult(): Any {
        return TagSource.ALT_INSTANCE.getResult().getSchema()
    }

    override fun apply(fn: Any): Any {
        val sourceList = fn as List<FlagHolder>
        // Items that are not FlagHolder.Included are dropped, and so are included items whose key
        // is null.
        return sourceList
                .mapNotNull { item -> item.key().takeIf { item is FlagHolder.Included } }
    }
}
