/*
 * Extends a tag-editor session with a marker and two boolean state queries.
 */
package app.core

interface SettingsState2 : TagEditorSession {
    fun marker(): Marker7

    fun isEnabled2(): Boolean
    fun isActive(): Boolean
}
