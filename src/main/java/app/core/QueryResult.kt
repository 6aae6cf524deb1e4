/*
 * Query outcome: Pending holds items and a chip mode; Loaded adds matches and options.
 */
package app.core

sealed class QueryResult {
    class Pending(
        val items: List<Item>,
        val callback: ChipMode
    ) : QueryResult()

    class Loaded(
        val items: List<Item>,
        val extras: List<TagMatch>,
        val config: MatchOptions,
        val mode: ChipMode
    ) : QueryResult()
}
