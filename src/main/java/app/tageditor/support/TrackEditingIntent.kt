/*
 * Defines the inputs the track editing view model takes, as a sealed hierarchy so that a `when`
 * can match each case. Plain user actions, navigation and dialog results sit in nested sealed
 * classes. Objects carry no data, while classes carry what a picker, menu or dialog returned.
 */
package app.tageditor.support

/**
 * What the user or the system asks of the track editing screen.
 */
sealed class TrackEditingIntent {

    object Save : TrackEditingIntent()
    object Play : TrackEditingIntent()
    /**
     * Sent after the delete confirmation; the view model then deletes the track's file.
     */
    object Confirmed : TrackEditingIntent()
    /**
     * The view model parses imagePath as a Uri and reads it through the content resolver.
     */
    class ImagePicked(val imagePath: String) : TrackEditingIntent()
    /**
     * value is one of the view model's COVER_ constants, from the cover art menu.
     */
    class PrimaryChoiceMade(val value: Int) : TrackEditingIntent()
    /**
     * value is one of the view model's MENU_ constants, from the track menu.
     */
    class SecondaryChoiceMade(val value: Int) : TrackEditingIntent()
    class SearchRequested(val request: SearchRequest) : TrackEditingIntent()
    class AccessChecked(val granted: Boolean) : TrackEditingIntent()
    class ConfirmationAnswered(val accepted: Boolean) : TrackEditingIntent()

    sealed class UserAction : TrackEditingIntent() {
        object BackPressed : UserAction()
        object CoverArtClicked : UserAction()
        object AutomaticSearchClicked : UserAction()
        object ManualSearchClicked : UserAction()
        object FullScreenCoverArtClicked : UserAction()
    }

    sealed class Navigation : TrackEditingIntent() {
        /** Opens the track menu. */
        object OpenNavigation : Navigation()
    }

    sealed class DialogResult : TrackEditingIntent() {
        class TagValueChanged(val newValue: String) : DialogResult()
        class CoverArtSelected(val data: DialogRequestData) : DialogResult()
        class TagSearchResult(val data: DialogRequestData) : DialogResult()
        class TagMatchesSearchParamsChanged(val params: SearchParams) : DialogResult()
        class CoverArtsSearchParamsChanged(val params: SearchParams) : DialogResult()
    }
}
