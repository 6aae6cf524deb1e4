package app.core

import androidx.lifecycle.ViewModel
import timber.log.Timber

/**
 * The about screen's model: the changelog the changelog button opens, and the screen's actions
 * (the analytics events of its taps).
 */
class AboutAppViewModel(val repository: ChangelogRegistry) : ViewModel() {

    private val actions = Actions()

    fun actions(): Actions = actions

    /** Takes the screen's analytics events and records them (to the app log). */
    class Actions {
        fun dispatch(event: ActionProvider) {
            Timber.i("event %s %s", event.eventName(), event.params)
        }
    }
}
