/*
 * Closed set of four result cases, each holding one value of its own type.
 */
package app.core

sealed class Outcome4 {
    class Ready(val value: TypeWithOrigin) : Outcome4()
    class Failed(val value: FieldGroup) : Outcome4()
    class Flag(val value: Boolean) : Outcome4()
    class Data(val value: UiEvent2) : Outcome4()
}
