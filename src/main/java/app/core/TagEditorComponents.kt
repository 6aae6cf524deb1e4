/*
 * Bundles ten read-only components behind one interface, so a single object can supply all of them
 * to the code that uses them.
 */
package app.core

interface TagEditorComponents {

    val fieldsEditor: CoverArtSource

    val filePathList: TrackRepository2

    val tagPanel: SubtitleBuilder

    val renamingScreenState: RenamingScreenState

    val itemData: Genre

    val titleBar: TitleBar

    val navigation: Artwork

    val toolbar: EmptyPlaceholder

    val dialogs: TrackRepository

    val resources: FileLoader
}
