/*
 * Closed set of search outcomes: three plain states, and three that carry a message, a title or a
 * selected item.
 */
package app.core

sealed class SearchResult {
    object Idle : SearchResult()
    object Done : SearchResult()
    object Failed : SearchResult()
    class Message(val text: String) : SearchResult()
    class Title(val text: String) : SearchResult()
    class Selection(val item: ParcelableText) : SearchResult()
}
