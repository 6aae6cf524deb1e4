/*
 * A query is either Where, holding clauses, orderings, a selector and a sort, or Empty.
 */
package app.core

sealed class Query {
    class Where(
        val clauses: List<Marker6>,
        val orderings: List<TagMatch>,
        val selector: ChipMode,
        val sort: Sort
    ) : Query()

    object Empty : Query()
}
