package app.tageditor.support

import android.os.Parcelable
import app.core.ArtistScreenEvent

/**
 * Arguments of the artist info screen: the artist's id, the screen that opened it (reported with
 * the screen's analytics event) and the shared element's transition name.
 */
class ArtistInfoArgs(
    val artistKey: Long,
    val source: ArtistScreenEvent.Source,
    transitionName: String?
) : InfoScreenArgs(artistKey, source.name, transitionName) {

    companion object CREATOR : Parcelable.Creator<ArtistInfoArgs> by Creator(
        { id, source, transitionName -> ArtistInfoArgs(id, ArtistScreenEvent.Source.valueOf(source), transitionName) },
        { size -> arrayOfNulls(size) }
    )
}
