/*
 * Combines three parent interfaces and adds a method that creates a TagWriter.
 */
package app.core

interface TagEditorSession : SessionComponent, ScreenState, FqNamed {
    fun createTagWriter(): TagWriter
}
