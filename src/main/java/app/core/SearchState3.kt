/*
 * Search state: Idle, or Active with query, exactness, filters and per-field selections.
 */
package app.core

sealed class SearchState3 {
    object Idle : SearchState3()
    class Active(val query: AnnotatedItem, val exact: Boolean, val filters: List<TagField>, val selections: Map<TagField, Set<String>>) : SearchState3()
}
