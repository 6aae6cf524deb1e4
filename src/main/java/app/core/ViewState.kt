/*
 * Sealed hierarchy of screen states: four stateless objects, plus classes carrying payloads,
 * progress, load results, failures, or request outcomes for a tag match and query.
 */
package app.core

sealed class ViewState {

    object Idle : ViewState()

    object Loading : ViewState()

    object Empty : ViewState()

    object Done : ViewState()

    class Ready(val data: Payload) : ViewState()

    /**
     * The percent range is not checked here.
     */
    class Progress(val percent: Int, val data: Payload) : ViewState()

    class Loaded(val result: LoadResult) : ViewState()

    class Combined(val data: Payload, val item: MenuItemModel2) : ViewState()

    class Failed(val message: String, val cause: StringTriple<String>) : ViewState()

    class Postponed(val tag: TagMatch, val query: String) : ViewState()

    class Requested(val tag: TagMatch, val query: String) : ViewState()

    /**
     * Takes query before tag, unlike Postponed and Requested.
     */
    class NotRequested(val query: String, val tag: TagMatch, val extra: String?) : ViewState()
}
