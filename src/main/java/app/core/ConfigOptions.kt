/*
 * Holds a set of boolean view-state flags plus an optional parent; enterState and exitState
 * default to the given parent, so they stay null when no parent is passed.
 */
package app.core

class ConfigOptions(
        val enabled: Boolean = true,
        val visible: Boolean = true,
        val clickable: Boolean = false,
        val checkable: Boolean = false,
        val selected: Boolean = false,
        val parent: ConfigOptions? = null,
        val expanded: Boolean = true,
        val enterState: ConfigOptions? = parent,
        val exitState: ConfigOptions? = parent,
        val animated: Boolean = false
) {
    companion object {
        /**
         * Every flag except expanded is off, and the parent is an all-default instance.
         */
        val NONE = ConfigOptions(enabled = false,
                visible = false,
                clickable = false,
                checkable = false,
                selected = false,
                parent = ConfigOptions())
    }
}
