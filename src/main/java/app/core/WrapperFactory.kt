/*
 * Wraps a value in a type chosen by kind. Kind 2 returns the value unchanged, and kinds outside 0
 * to 5 give ActionWrapper. A value of the wrong type fails its cast.
 */
package app.core

class WrapperFactory<T : Any>(val kind: Int) : Function1<T, Any> {
    override fun invoke(p1: T): Any {
        return when (kind) {
            0 -> EventWrapper(p1 as Event)
            1 -> BoundWrapper(p1 as BoundItem)
            2 -> p1
            3 -> IntentAction.Wrapper(p1 as IntentPayload)
            4 -> Outcome4.Data(p1 as UiEvent2)
            5 -> Content.Single(p1 as ContentSource)
            else -> ActionWrapper(p1 as Action)
        }
    }
}
