package app.core

/**
 * What the track numeration screen is told to show: a loading error, the unsaved changes question,
 * or the sorting menu ([items]) over the row at [position].
 */
sealed class TracksNumerationEvent {
    object Error : TracksNumerationEvent()
    object UnsavedChanges : TracksNumerationEvent()
    class Position(val position: Int, val items: List<SortMenuOption>) : TracksNumerationEvent()
}
