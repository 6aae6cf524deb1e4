/*
 * Binds a tag-match cover art cell. bind sets up the click and long-click handlers on the holder.
 * onBindItem loads the item's image from coverArtUrl into the image view, shows the size in the
 * text view, hides the progress bar when loading ends, and then applies the item's chosen flag.
 */
package app.core

import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.card.MaterialCardView
import com.evrizo.chuprin.tageditor.R

class CoverArtCell : BaseCellDelegate<CellBase.CoverArtCell>() {
  
  val coverArtUtils: UiUtils
  
  val viewUtils: UiUtils
  
  init {
    val receiver = UiUtils()
    this.viewUtils = receiver
    val receiver_2 = UiUtils()
    this.coverArtUtils = receiver_2
  }
  
  public override fun getLayoutId(): Int {
    return R.layout.cell_tag_match_cover_art
  }
  
  public override fun bind(holder: CellViewHolder, item : ItemViewHolder.OnItemClickListener?, listener : ItemViewHolder.OnItemLongClickListener?) {
    val v_holder_view =
        holder.containerView.findViewById<MaterialCardView>(R.id.coverArtCardView)
    
    // The long press is caught on the card view, not the whole row, and is forwarded to the
    // listener together with the holder.
    v_holder_view.setOnLongClickListener(CellLongClickListener(holder, listener))
    
    holder.itemView.apply {
      
      setOnClickListener { v_holder_itemView ->
        UiUtils.hide(this)
        // The position is read when the click happens, so it matches the holder's current position
        // rather than the one it had at bind time; a null listener gets no call.
        item?.onItemClick(v_holder_itemView, holder.getPosition())
      }
    }
  }
  
  public override fun onBindItem(holder: CellViewHolder, item: CellBase.CoverArtCell) {
    val v_item = item
    val v_item_uri = v_item.coverArtUrl
    val v_receiver = holder.contentView
    
    // Both the success and the error callback hide the progress bar.
    ImageLoaders.CoverArt.loadTagMatch(v_receiver.findViewById<AppCompatImageView>(R.id.coverArtImageView), v_receiver.findViewById<AppCompatTextView>(R.id.coverArtSizeTextView), v_item_uri, v_receiver.findViewById<ProgressBar>(R.id.progressBar)::makeGone, v_receiver.findViewById<ProgressBar>(R.id.progressBar)::makeGone)
    // The chosen flag is applied right after the image load starts, without waiting for the load
    // to finish.
    this.coverArtUtils.bindChosenState(holder, v_item.chosen)
  }
}
