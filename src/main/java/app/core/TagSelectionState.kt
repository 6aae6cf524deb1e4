/*
 * Declares a tag selection's state: its flags, its tags, albums, artists, fields and entries, plus
 * copy, selection key and count.
 */
package app.core

interface TagSelectionState : SelectionSource, ScreenState, PatternListSource {
    val isReadOnly: Boolean

    val isLoaded: Boolean

    val isEmpty: Boolean

    val tags: Collection<TagItem>

    val albums: Collection<ChildNode>

    val artists: Collection<ItemListSource>

    val fields: Collection<SettingsState2>

    fun entries(): Collection<SelectionEntry>

    fun isModified(): Boolean

    fun copy(): TagSelectionState
    fun getSelection(): Key
    fun count(): Int
}
