package app.tageditor.support

import android.os.Parcelable

/**
 * What the artist info screen tells its view model.
 */
sealed class ArtistInfoIntent {
    /** The screen is shown again: the artist is observed. */
    object ViewResumed : ArtistInfoIntent()

    /** The screen is hidden: the artist is no longer observed. */
    object ViewStopped : ArtistInfoIntent()
}

/**
 * Asks the artist info view model for the artist with [artistKey].
 */
class LoadArtistRequest(val artistKey: Long)

/**
 * One-off events of the artist info screen.
 */
sealed class ArtistInfoEvent {
    /** No track of the library has the artist any more. */
    object ArtistNotFound : ArtistInfoEvent()

    /** A cover art to show full screen. */
    class CoverArtAction(val action: CoverArtHelper.Action) : ArtistInfoEvent()

    /** Opens the track editor with [track] as its arguments. */
    class OpenTrack(val track: Parcelable?) : ArtistInfoEvent()

    /** Opens the album info screen with [album] as its arguments. */
    class OpenAlbum(val album: AlbumInfoParams?) : ArtistInfoEvent()
}
