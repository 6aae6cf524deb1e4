/*
 * Actions for the track numeration view: marker objects, plus classes carrying two ints, a sorting
 * cell or a sort option.
 */
package app.core

sealed class ParseResult : TracksNumerationViewAction() {
    object AboutAppAction : ParseResult()

    class IntRange(val first: Int, val second: Int) : ParseResult()
    class SingleValue(val value: TracksNumerationSortingCell) : ParseResult()
    class ListValue(val value: SortMenuOption) : ParseResult()

    object FlexibleType : ParseResult()
    object AboutAppClickListener : ParseResult()
}
