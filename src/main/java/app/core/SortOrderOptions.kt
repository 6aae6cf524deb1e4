/*
 * Maps each SortOrder to its short text, asc or desc, and names ASCENDING as the default value.
 */
package app.core

class SortOrderOptions : MapBasedLookup<SortOrder>() {
    val options: Map<SortOrder, String> = mapOf(
            SortOrder.ASCENDING to "asc",
            SortOrder.DESCENDING to "desc"
    )

    override fun mapping(): Map<SortOrder, String> = options

    override fun defaultValue() = SortOrder.ASCENDING
}
