/*
 * Binds a track row: bind wires click and long-click handlers, and bindDetails fills activation
 * state, title, track number and transition name from an AlbumTrackCell, then hands the extra info
 * text to the shared presenter.
 */
package app.core

import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

class AlbumTrackBinder : CellBinder() {

    val trackPresenter = AlbumTrackPresenter()

    override fun getLayoutId() = R.layout.cell_album_track

    override fun bind(
        holder: CellViewHolder,
        listener: ItemViewHolder.OnItemClickListener?,
        longListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        bindCommon(holder, listener)
        holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, this, listener, longListener))
        val itemView = holder.itemView
        // Setting this after bindCommon replaces any click listener bindCommon put on itemView;
        // the row is debounced before its position is reported.
        itemView.setOnClickListener { clickedView ->
            UiUtils.debounce(itemView)
            listener?.onItemClick(clickedView, holder.position)
        }
    }

    override fun bindDetails(holder: CellViewHolder, cell: TransitionSource, activated: Boolean) {
        // Any cell that is not an AlbumTrackCell throws ClassCastException here.
        val trackCell = cell as AlbumTrackCell
        holder.itemView.setActivated(activated)
        holder.containerView.findViewById<AppCompatTextView>(R.id.titleTextView).setText(trackCell.title)
        holder.containerView.findViewById<AppCompatTextView>(R.id.trackNumberTextView).setText(trackCell.number)
        holder.itemView.transitionName = trackCell.transitionName
        trackPresenter.bindAdditionalInfo(
            holder.containerView.findViewById<AppCompatTextView>(R.id.additionalInfoTextView),
            trackCell.additionalInfo
        )
    }
}
