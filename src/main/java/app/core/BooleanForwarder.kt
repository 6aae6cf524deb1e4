/*
 * Forwards each accepted value, cast to Boolean, to the fragment as a SetFlag event.
 */
package app.core

class BooleanForwarder<T>(val target: BatchRenamingFragment2) : Consumer2 {
    override fun accept(value: Any) {
        BatchRenamingFragment2.dispatchEvent(target, UiEvent2.SetFlag(value as Boolean))
    }
}
