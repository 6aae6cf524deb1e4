package app.tageditor.support

import android.os.Parcelable
import app.core.AlbumScreenEvent

/**
 * Arguments of the album info screen: the album's id, the screen that opened it (reported with the
 * screen's analytics event) and the shared element's transition name.
 */
class AlbumInfoParams(
    val albumId: Long,
    val source: AlbumScreenEvent.Source,
    transitionName: String? = null
) : InfoScreenArgs(albumId, source.name, transitionName) {

    companion object CREATOR : Parcelable.Creator<AlbumInfoParams> by Creator(
        { id, source, transitionName -> AlbumInfoParams(id, AlbumScreenEvent.Source.valueOf(source), transitionName) },
        { size -> arrayOfNulls(size) }
    )
}
