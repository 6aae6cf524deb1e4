package app.core

class SortOrderOptions : MapBasedLookup<SortOrder, String>() {
    val options: Map<SortOrder, String> = mapOf(
            SortOrder.ASCENDING to "asc",
            SortOrder.DESCENDING to "desc"
    )

    override fun valuesMap(): Map<SortOrder, String> = options

    /**
     * ASCENDING is the default key, which maps to "asc".
     */
    override fun defaultKey() = SortOrder.ASCENDING
}
