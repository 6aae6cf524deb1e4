/*
 * Holds an ObservableStateHolder view model and defines the idle state code as 0.
 */
package app.core

interface TrackLoadState : ViewModelHolder<ObservableStateHolder> {

    companion object {
        const val STATE_IDLE = 0
    }
}
