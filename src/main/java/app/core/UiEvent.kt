/*
 * Defines two UI events: navigating to a search outcome and showing a toast message.
 */
package app.core

sealed class UiEvent {
    class NavigateEvent(val destination: SearchOutcome) : UiEvent()

    class ShowToastEvent(val message: ToastMessage) : UiEvent()
}
