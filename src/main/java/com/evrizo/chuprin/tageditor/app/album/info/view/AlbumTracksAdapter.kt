package com.evrizo.chuprin.tageditor.app.album.info.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Album
import app.core.TrackData
import app.tageditor.support.SelectableAdapter
import com.evrizo.chuprin.tageditor.R

/**
 * Rows of the album info screen: the album's title with its artist, then its tracks, which can be
 * selected while the selection is enabled.
 */
class AlbumTracksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectableAdapter {

    var album: Album? = null
        set(value) {
            field = value
            selected.retainAll(value?.tracks.orEmpty().map { it.trackId }.toSet())
            notifyDataSetChanged()
        }

    /** Told when the artist line of the header is clicked. */
    var onArtistClick: ((View) -> Unit)? = null

    /** Told the number of selected tracks whenever it changes. */
    var selectionListener: ((Int) -> Unit)? = null

    private val selected = linkedSetOf<Long>()

    private val tracks: List<TrackData>
        get() = album?.tracks.orEmpty()

    override var selectionEnabled: Boolean = false
        set(value) {
            field = value
            if (!value) clearSelection()
        }

    override val selectedCount: Int
        get() = selected.size

    override fun clearSelection() {
        if (selected.isEmpty()) return
        selected.clear()
        notifyDataSetChanged()
        selectionListener?.invoke(0)
    }

    override fun selectAll() {
        selected.addAll(tracks.map { it.trackId })
        notifyDataSetChanged()
        selectionListener?.invoke(selected.size)
    }

    fun saveState(outState: Bundle) {
        outState.putLongArray(BUNDLE_SELECTION, selected.toLongArray())
    }

    fun restoreState(savedState: Bundle?) {
        savedState?.getLongArray(BUNDLE_SELECTION)?.let { selected.addAll(it.toList()) }
    }

    override fun getItemCount(): Int = if (album == null) 0 else tracks.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_TRACK

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == VIEW_TYPE_HEADER) R.layout.cell_album_info_header else R.layout.cell_info_track
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            val top = album?.topTrack ?: return
            view.findViewById<TextView>(R.id.titleTextView).text = top.album
            view.findViewById<TextView>(R.id.artistTextView).apply {
                text = top.artist
                setOnClickListener { if (!selectionEnabled) onArtistClick?.invoke(it) }
            }
            view.findViewById<TextView>(R.id.additionalInfoTextView).text = album?.formatTrackNumber()
            return
        }
        val track = tracks[position - 1]
        view.findViewById<TextView>(R.id.titleTextView).text = track.title
        view.findViewById<TextView>(R.id.additionalInfoTextView).text = track.artist
        view.isActivated = track.trackId in selected
        view.setOnClickListener {
            if (!selectionEnabled) return@setOnClickListener
            if (!selected.remove(track.trackId)) selected.add(track.trackId)
            notifyItemChanged(holder.bindingAdapterPosition)
            selectionListener?.invoke(selected.size)
        }
    }

    companion object {
        private const val BUNDLE_SELECTION = "BUNDLE_SELECTION"
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TRACK = 1
    }
}
