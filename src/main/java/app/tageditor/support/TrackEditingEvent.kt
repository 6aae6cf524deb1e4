/*
 * Lists the one-off events the track editing screen reacts to: dialogs to show, places to navigate
 * to, and a few standalone events. The three confirmation dialogs carry no data, because
 * TrackEditingDialogs builds their texts itself, while each other dialog event carries its own
 * arguments.
 */
package app.tageditor.support

import android.os.Parcelable

/**
 * What the track editing screen is told to show or where to go, once.
 */
sealed class TrackEditingEvent {

    /**
     * Sealed, so a when used as an expression over these must handle each of the eleven
     * subclasses.
     */
    sealed class ShowDialog : TrackEditingEvent() {
        object SaveConfirmation : ShowDialog()
        object ActionConfirmation : ShowDialog()
        object AnswerConfirmation : ShowDialog()
        class PrimaryChoices(val args: ChoiceDialog.Args) : ShowDialog()
        class SecondaryChoices(val args: ChoiceDialog.Args) : ShowDialog()
        class Info(val args: InfoDialog.Args) : ShowDialog()
        class Matches(val args: MatchesDialog.Args) : ShowDialog()
        class Preview(val args: PreviewDialog.Args) : ShowDialog()
        /**
         * showSearchParams puts these into the dialog's arguments as artist, title and album, in
         * that order.
         */
        class TagMatchesSearchParams(val params: SearchParams) : ShowDialog()
        class CoverArtsSearchParams(val params: SearchParams) : ShowDialog()
        /**
         * showDetails joins these lines with newlines into a single info dialog.
         */
        class Details(val data: List<String>) : ShowDialog()
    }

    sealed class Navigation : TrackEditingEvent() {
        object Back : Navigation()
        class ArtistInfo(val args: Parcelable?) : Navigation()
        class AlbumInfo(val args: Parcelable?) : Navigation()
        class OpenUrl(val url: String) : Navigation()
        class LyricsEditing(val args: Parcelable?) : Navigation()
        class Purchase(val args: Parcelable?) : Navigation()
        class Player(val args: Parcelable?) : Navigation()
        class FullScreenImage(val args: Parcelable?) : Navigation()
    }

    object TrackUnreadable : TrackEditingEvent()
    object PickImage : TrackEditingEvent()
    class ShowMessage(val message: Int) : TrackEditingEvent()
    class ShowMessageDialog(val data: InfoDialog.Args) : TrackEditingEvent()
}
