/*
 * Binds a ZeroDataState to the cell_zero_data layout. The icon and title are always set; the
 * message view is hidden when the state has none.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

/**
 * Draws a ZeroDataState: icon, title and, when there is one, the message.
 */
class ZeroDataRenderer(override val viewType: Int) : BaseCellDelegate<ZeroDataState>() {

    override fun layoutId(): Int = R.layout.cell_zero_data

    override fun bindModel(holder: CellViewHolder, model: ZeroDataState) {
        holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).setImageResource(model.icon)
        holder.containerView.findViewById<AppCompatTextView>(R.id.titleTextView).setText(model.title)
        val message = holder.containerView.findViewById<AppCompatTextView>(R.id.messageTextView)
        // Visibility is set on every bind, so a recycled view that showed another state's message
        // does not keep it visible.
        message.visibility = if (model.message == null) View.GONE else View.VISIBLE
        model.message?.let { message.setText(it) }
    }
}
