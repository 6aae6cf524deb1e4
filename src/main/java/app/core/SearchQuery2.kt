/*
 * Extends BaseSearch with an optional cell position. It passes the flag ahead of the text to the
 * superclass.
 */
package app.core

class SearchQuery2(
    list: List<*>,
    text: String,
    flag: Boolean,
    val cellPosition: CellPosition? = null
) : BaseSearch(list, flag, text)
