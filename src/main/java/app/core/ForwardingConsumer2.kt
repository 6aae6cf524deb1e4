/*
 * Forwards each accepted text to the fragment as a ShowText event.
 */
package app.core

class ForwardingConsumer2<T> constructor(val target: BatchRenamingFragment2) : Consumer2<CharSequence> {
    override fun accept(t: CharSequence) = target.dispatchEvent(UiEvent2.ShowText(t))
}
