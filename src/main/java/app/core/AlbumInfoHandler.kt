/*
 * Routes a tapped album-info list item to the fragment as an event. A TrackData item always
 * dispatches a track event. An AlbumArtistCell dispatches an artist event only while the
 * fragment's selection tracker is not selecting. Items of any other type are ignored.
 */
package app.core

import android.view.View
import app.core.AlbumInfoViewModel.Event
import kotlin.jvm.internal.Lambda

import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment

class AlbumInfoHandler(val fragment: AlbumInfoFragment) : Lambda<Unit>(3), Function3<Item, View, Int, Unit> {

    override fun invoke(item: Item, v: View, position: Int): Unit {
        when (item) {
            is TrackData -> AlbumInfoFragment.dispatchEvent(this.fragment, Event.Track(item))
            is AlbumArtistCell -> if (!this.fragment.selectionTracker.isSelecting())
                AlbumInfoFragment.dispatchEvent(this.fragment, Event.Artist(item))
        }
    }
}
