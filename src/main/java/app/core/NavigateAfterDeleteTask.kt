/*
 * Tracks a dismiss event through the repository, then navigates with an empty search result.
 */
package app.core

class NavigateAfterDeleteTask(
    val host: StateReducer,
    val navigator: Navigator
) : Task {

    override fun run() {
        host.repository.buildDismissAction().track(AnalyticsEvent(5))
        navigator.navigate(SearchOutcome.EmptyResult)
    }
}
