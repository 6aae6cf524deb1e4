/*
 * Returns the TypeSource provider's nested result and, as a visitor, sorts a list with
 * TagComparator.
 */
package app.core

class TagListSorter : ItemVisitor, ResultProvider {

    companion object {
        @JvmField
        val INSTANCE = TagListSorter()

        @JvmField
        val ALT_INSTANCE = TagListSorter()
    }

    override fun getResult(): Any {
        return (TypeSource.INSTANCE.provider.getResult() as TypeSourceResult).getResult()
    }

    override fun apply(fn: Any): Any {
        // sortedWith returns a new list and leaves the input unchanged.
        return (fn as List<Any>).sortedWith(TagComparator())
    }
}
