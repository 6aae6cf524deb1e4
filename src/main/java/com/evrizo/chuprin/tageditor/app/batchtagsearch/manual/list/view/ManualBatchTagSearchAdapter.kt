/*
 * Backs a RecyclerView with a list of ManualBatchTagSearchItem values that setItems replaces as a
 * whole, which redraws every row. getItemViewType splits rows into track rows, inflated from a
 * layout, and a placeholder built in code as a padded TextView; onBindViewHolder fills only the
 * track rows. accepts answers the IdMatcher check by position and is true only for track rows.
 */
package com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.IdMatcher
import app.tageditor.support.ManualBatchTagSearchItem
import com.evrizo.chuprin.tageditor.R

/**
 * The rows of the batch tag search: a track (title, artist, what was found, menu button) or the
 * placeholder of an empty filter. [onItemClick] hears a tap on a row or on its menu button; the
 * dividers go below track rows.
 */
class ManualBatchTagSearchAdapter : RecyclerView.Adapter<ManualBatchTagSearchAdapter.Holder>(), IdMatcher {

    /**
     * Receives the tapped track, the view that was tapped (the row itself or its menu button) and
     * the holder's adapter position at tap time, so a caller can tell the two targets apart by the
     * view.
     */
    var onItemClick: ((ManualBatchTagSearchItem.Track, View, Int) -> Unit)? = null

    private var items: List<ManualBatchTagSearchItem> = emptyList()

    fun setItems(items: List<ManualBatchTagSearchItem>) {
        this.items = items
        // notifyDataSetChanged rebinds all rows without diffing, so from here on the positions
        // given to accepts and onItemClick refer to the new list.
        notifyDataSetChanged()
    }

    /**
     * An id here is a list position; getOrNull makes an out-of-range id, such as 5 in a three-item
     * list, return false instead of throwing.
     */
    override fun accepts(id: Int): Boolean = items.getOrNull(id) is ManualBatchTagSearchItem.Track

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is ManualBatchTagSearchItem.Track) TRACK else PLACEHOLDER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        if (viewType == TRACK) {
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.cell_batch_tag_search_track, parent, false))
        } else {
            Holder(TextView(parent.context).apply {
                // 16 dp in pixels: at density 2.0 this is 32 px.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setText(R.string.batch_tag_search_list_zero_data)
            })
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Placeholder rows need no binding, so any item that is not a track returns here.
        val track = items[position] as? ManualBatchTagSearchItem.Track ?: return
        holder.itemView.run {
            findViewById<TextView>(R.id.titleTextView).text = track.title
            findViewById<TextView>(R.id.artistTextView).text = track.artist
            findViewById<TextView>(R.id.foundTagsCaptionTextView).apply {
                text = track.caption
                // An empty caption collapses the view so it takes no space in the row.
                visibility = if (track.caption.isEmpty()) View.GONE else View.VISIBLE
                // A null color leaves the view with whatever text color it currently has.
                track.captionColor?.let { setTextColor(it) }
            }
            // Listeners are set again on every bind so they capture this row's track; the position
            // is read from the holder only when the tap happens.
            setOnClickListener { onItemClick?.invoke(track, it, holder.adapterPosition) }
            findViewById<View>(R.id.menuButton).setOnClickListener { onItemClick?.invoke(track, it, holder.adapterPosition) }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TRACK = 1
        const val PLACEHOLDER = 2
    }
}
