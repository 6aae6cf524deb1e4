/*
 * Setting exposing the given enabled flag under a fixed key.
 */
package app.core

class SharedElementTransitionsFlag(enabled: Boolean) : Setting {
    override val value: Any = enabled

    override val key: String
        get() = "shared_element_transitions_are_enabled"
}
