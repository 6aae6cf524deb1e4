/*
 * A closed set of UI actions: close, back, album item and track selection.
 */
package app.core

internal sealed class UiAction2 {

    object CloseAction : UiAction2()

    object BackAction : UiAction2()

    class ItemAction(val album: AlbumItem) : UiAction2()

    class SelectAction(val track: TrackCell) : UiAction2()
}
