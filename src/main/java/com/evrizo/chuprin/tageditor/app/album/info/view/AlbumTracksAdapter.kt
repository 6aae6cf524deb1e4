package com.evrizo.chuprin.tageditor.app.album.info.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.Album
import app.core.AlbumArtistCell
import app.core.ArtistImage
import app.core.TrackData
import app.tageditor.support.ArtistInfoAdapter
import com.evrizo.chuprin.tageditor.R

/**
 * Rows of the album info screen: the album's title with its artist (the [Album] row), then its
 * tracks with their numbers, which can be selected while the selection is enabled. A click on the artist line gives
 * the listener an [AlbumArtistCell].
 */
class AlbumTracksAdapter : ArtistInfoAdapter() {

    /** True while tracks are being selected. */
    fun isSelecting(): Boolean = selectionEnabled

    override fun createHeader(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.cell_album_info_header, parent, false)

    override fun bindHeader(view: View, item: Any) {
        val top = (item as Album).topTrack
        view.findViewById<TextView>(R.id.titleTextView).text = top.album
        view.findViewById<TextView>(R.id.artistTextView).apply {
            text = top.artist
            setOnClickListener {
                val transitionName = context.getString(R.string.transition_name_artist) + top.artistId
                val cell = AlbumArtistCell(top.artistId, top.artist, ArtistImage(top.artist.orEmpty()), transitionName)
                clickListeners.listener?.invoke(cell, it, 0)
            }
        }
        view.findViewById<TextView>(R.id.additionalInfoTextView).text = item.formatTrackNumber()
    }

    override fun trackInfo(track: TrackData): String? = track.artist

    override val trackLayout: Int = R.layout.cell_album_track

    /** The track number; "-" for a track without one. */
    override fun bindTrack(view: View, track: TrackData) {
        view.findViewById<TextView>(R.id.trackNumberTextView).text =
            if (track.trackNumber == 0) "-" else track.trackNumber.toString()
    }
}
