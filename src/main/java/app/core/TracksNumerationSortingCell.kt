/*
 * A cell keyed by its subheader text, which value returns. Every field is nullable.
 */
package app.core

data class TracksNumerationSortingCell(
        val subheaderText: String?,
        val currentSorting: String?,
        val sorting: TracksNumerationSorting?) : TagValue<Any?> {

    val key = subheaderText

    override val value: Any? get() = key
}
