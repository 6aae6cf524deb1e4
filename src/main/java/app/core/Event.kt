/*
 * Defines the closed set of app events: payload-free states are singleton objects, requests and
 * navigations sit in their own sealed subtypes, and events that carry a value are classes.
 */
package app.core

sealed class Event {
    object Idle : Event()
    object Empty : Event()
    object Cancelled : Event()
    object Loading : Event()
    object Done : Event()

    class BoolEvent(val value: Boolean) : Event()

    /**
     * Because requests are nested as a sealed subtype, a when over Request can be exhaustive
     * without listing the other events.
     */
    sealed class Request : Event() {
        class TextRequest(val text: String) : Request()
        class ItemRequest(val item: TagMatch) : Request()
        class ItemClickRequest(val item: TagMatch) : Request()
        class InfoRequest(val info: StringTriple) : Request()
        class InfoClickRequest(val info: StringTriple) : Request()
        object CancelRequest : Request()
        object RetryRequest : Request()
        object RefreshRequest : Request()
    }

    /**
     * Navigations carry no payload, so each one is a singleton object.
     */
    sealed class Navigation : Event() {
        object HomeNavigation : Navigation()
        object OpenNavigation : Navigation()
        object BackNavigation : Navigation()
    }

    class TextEvent(val value: String) : Event()
    class IntEvent(val value: Int) : Event()
    class CountEvent(val value: Int) : Event()
    class ObjectEvent(val value: ChipMode) : Event()
    class FlagEvent(val value: Boolean) : Event()

    class ItemEvent(val item: ChipMode) : Event()
    class GroupEvent(val group: CellBase) : Event()
}
