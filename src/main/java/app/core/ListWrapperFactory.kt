/*
 * Exposes the DetailStateLoaded constructor as a function that turns a list into a DetailState.
 */
package app.core

object ListWrapperFactory {
    val instance: (List<Any>) -> DetailState = DetailState::DetailStateLoaded
}
