package app.core

/**
 * Keeps listeners in the order they were added and runs an action on each of them.
 */
class CallbackRegistry<T> {
    val listeners = mutableListOf<T>()

    fun add(listener: T) {
        listeners += listener
    }

    /**
     * Runs [action] on a copy of the listeners, so a listener may add or remove others meanwhile.
     */
    fun dispatch(action: T.() -> Unit) {
        listeners.toList().forEach { it.action() }
    }

    fun clear() {
        listeners.clear()
    }
}
