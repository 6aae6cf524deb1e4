package app.core

/**
 * An analytics event: its name and parameters.
 */
interface ActionProvider {
    fun eventName(): String

    val params: Map<String, Any?>
        get() = emptyMap()
}
