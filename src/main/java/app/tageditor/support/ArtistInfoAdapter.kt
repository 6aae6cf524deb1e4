package app.tageditor.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Album
import app.core.BatchSelection
import app.core.Identifiable
import app.core.ItemViewHolder
import app.core.ListSubheaderCell
import app.core.ListSubheaderRenderer
import app.core.SelectionType
import app.core.TrackData
import com.evrizo.chuprin.tageditor.R

/**
 * Click listener of the rows of a list: the clicked item, its view and its position.
 */
class ClickListeners {
    var listener: ((Any, View, Int) -> Unit)? = null
}

/**
 * The artist's albums, one card each, in a horizontal row.
 */
class ArtistAlbumsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Album> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val clickListeners = ClickListeners()

    /** The cover of the album clicked last, shared with the album screen. */
    var sharedElements: List<View> = emptyList()
        private set

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_artist_album, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val album = items[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.imageView)
        holder.itemView.findViewById<TextView>(R.id.titleTextView).text = album.topTrack.album
        holder.itemView.findViewById<TextView>(R.id.additionalInfoTextView).text = album.formatTrackNumber()
        image.transitionName = holder.itemView.context.getString(R.string.transition_name_album) + album.id
        image.setImageURI(CoverArtBinder.Default.uriOf(album))
        holder.itemView.setOnClickListener {
            sharedElements = listOf(image)
            clickListeners.listener?.invoke(album, it, holder.bindingAdapterPosition)
        }
    }
}

/**
 * Rows of the artist info screen: the albums row ([ArtistAlbumsCell]) and one row per track
 * ([TrackData]). Tracks can be selected while the selection is enabled. The album info screen
 * uses it with its own header row (see [createHeader] and [bindHeader]).
 */
open class ArtistInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectableAdapter, BatchSelection {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is TrackData && newItem is TrackData -> oldItem.trackId == newItem.trackId
            else -> oldItem !is TrackData && oldItem.javaClass == newItem.javaClass
        }

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is ArtistAlbumsCell && newItem is ArtistAlbumsCell -> oldItem.albums == newItem.albums
            else -> oldItem == newItem
        }
    })

    /** The albums row's own list. */
    val albums = AlbumsRow()

    val clickListeners = ClickListeners()

    /** Told of a long tap on a track row. */
    var longClickListener: ((TrackData) -> Unit)? = null

    /** Told the number of selected tracks whenever it changes. */
    var selectionListener: ((Int) -> Unit)? = null

    /** The cover of the track clicked last, shared with the track screen. */
    var sharedElements: List<View> = emptyList()
        private set

    private val selected = linkedSetOf<Long>()

    /** Draws the [ListSubheaderCell] rows, e.g. the album's disc headings. */
    private val subheaders = ListSubheaderRenderer()

    override var selectionEnabled: Boolean = false
        set(value) {
            field = value
            if (!value) clearSelection()
        }

    override val selectedCount: Int
        get() = selected.size

    val selectedTracks: List<TrackData>
        get() = tracks().filter { it.trackId in selected }

    private fun tracks(): List<TrackData> = differ.currentList.filterIsInstance<TrackData>()

    override fun clearSelection() {
        if (selected.isEmpty()) return
        selected.clear()
        notifyDataSetChanged()
        selectionListener?.invoke(0)
    }

    override fun selectAll() {
        selected.addAll(tracks().map { it.trackId })
        notifyDataSetChanged()
        selectionListener?.invoke(selected.size)
    }

    /** Ends the selection of a batch operation that ran. */
    override fun clearSelectionIfSelectionMode() = clearSelection()

    /** The selected tracks, each naming its file for a batch operation. */
    override fun getSelectedItems(): List<Any> = selectedTracks.map { track ->
        object : Identifiable {
            override fun getName(): SelectionType = SelectionType.Tracks(track)
        }
    }

    fun toggle(track: TrackData) {
        if (!selected.remove(track.trackId)) selected.add(track.trackId)
        notifyItemChanged(differ.currentList.indexOf(track))
        selectionListener?.invoke(selected.size)
    }

    fun saveState(outState: Bundle) {
        outState.putLongArray(BUNDLE_SELECTION, selected.toLongArray())
    }

    fun restoreState(savedState: Bundle?) {
        savedState?.getLongArray(BUNDLE_SELECTION)?.let {
            selected.addAll(it.toList())
            selectionEnabled = selected.isNotEmpty()
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is TrackData -> VIEW_TYPE_TRACK
        is ListSubheaderCell -> VIEW_TYPE_SUBHEADER
        else -> VIEW_TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_SUBHEADER) return subheaders.createViewHolder(parent)
        return if (viewType == VIEW_TYPE_HEADER) {
            object : RecyclerView.ViewHolder(createHeader(parent)) {}
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(trackLayout, parent, false)) {}
        }
    }

    /** The view of the row above the tracks: here the artist's albums. */
    protected open fun createHeader(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_artist_albums_list, parent, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = albums.adapter
        }
        return view
    }

    protected open fun bindHeader(view: View, item: Any) {
        if (item is ArtistAlbumsCell) albums.adapter.items = item.albums
    }

    /** The second line of a track row. */
    protected open fun trackInfo(track: TrackData): String? = track.album

    /** The layout of a track row. */
    protected open val trackLayout: Int = R.layout.cell_info_track

    /** Binds what a track row of [trackLayout] shows beyond its title and second line. */
    protected open fun bindTrack(view: View, track: TrackData) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = differ.currentList[position]) {
            is TrackData -> {
                val view = holder.itemView
                view.findViewById<TextView>(R.id.titleTextView).text = item.title
                view.findViewById<TextView>(R.id.additionalInfoTextView).text = trackInfo(item)
                bindTrack(view, item)
                view.isActivated = item.trackId in selected
                view.setOnClickListener {
                    sharedElements = listOf(view)
                    clickListeners.listener?.invoke(item, it, holder.bindingAdapterPosition)
                }
                view.setOnLongClickListener {
                    longClickListener?.invoke(item)
                    longClickListener != null
                }
            }
            is ListSubheaderCell -> subheaders.bindItem(holder as ItemViewHolder, item)
            else -> bindHeader(holder.itemView, item)
        }
    }

    /**
     * Holder of the albums row's adapter.
     */
    class AlbumsRow {
        val adapter = ArtistAlbumsAdapter()
    }

    companion object {
        private const val BUNDLE_SELECTION = "BUNDLE_SELECTION"
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TRACK = 1
        private const val VIEW_TYPE_SUBHEADER = 2
    }
}
