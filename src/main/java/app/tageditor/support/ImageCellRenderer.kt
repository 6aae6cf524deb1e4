package app.tageditor.support

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.ActivatableCellDelegate
import app.core.CellViewHolder
import app.core.ItemViewHolder
import com.evrizo.chuprin.tageditor.R

/**
 * Draws a cell of image and two lines (the albums grid, the artists list), activated while
 * selected. A click reports the image view, which carries the cell's transition name; a long click
 * selects.
 */
abstract class ImageCellRenderer<M> : ActivatableCellDelegate<M>() {

    override fun applyActivated(holder: CellViewHolder, item: M?, isActivated: Boolean) {
        holder.itemView.isActivated = isActivated
        if (item != null) bindModel(holder as ItemViewHolder, item)
    }

    override fun bindClickListener(holder: CellViewHolder, clickListener: ItemViewHolder.OnItemClickListener?) {
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.containerView.findViewById(R.id.imageView), holder.position())
        }
    }

    /**
     * Shows [placeholder] in the image, which gets [transitionName], and the two lines.
     */
    protected fun bind(holder: CellViewHolder, transitionName: String, @DrawableRes placeholder: Int, primary: String?, secondary: String?) {
        holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).apply {
            this.transitionName = transitionName
            setImageResource(placeholder)
        }
        holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = primary
        holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = secondary
    }
}
