/*
 * Mapper that sorts a tag field list with ItemComparator and, as a supplier, returns the current
 * limit setting as an Int.
 */
package app.core

class TagListMapper : Transform2, Consumer3 {

    override fun transform(tagFields: Any?): Any? {
        // The input must be a List; any other type makes the cast throw ClassCastException.
        return ListSorting.sortedWith(tagFields as List<Any?>, ItemComparator())
    }

    override fun get(): Any {
        // Only read so that the holder class gets initialized
        @Suppress("UNUSED_VARIABLE")
        val configEntry: ConfigEntry = ConfigEntries.DEFAULT
        return LimitSettings.INSTANCE.current().numericValue().toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = TagListMapper()

        @JvmField
        val ALTERNATE_INSTANCE = TagListMapper()
    }
}
