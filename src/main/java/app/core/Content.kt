/*
 * Content is either a list of search terms or a single term.
 */
package app.core

sealed class Content {

    class Items(
        val value: List<SearchTerm>
    ) : Content()

    class Single(
        val value: Term
    ) : Content()
}
