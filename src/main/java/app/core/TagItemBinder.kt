/*
 * Binds media items into rows that hold three text views and an image, and leaves image binding to
 * subclasses. Full binding sets the activated state and rebinds both text and image. Payload
 * binding always rebinds the text but redraws the image only when an ImageChangedPayload reports a
 * change. The row's click and long-click listeners are set after setClickListeners runs, so they
 * replace any listener it set on itemView.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

abstract class TagItemBinder<C : MediaItem> : BaseItemBinder<C>() {

    override fun applyActivated(holder: ActivatableHolder, item: C, activated: Boolean) {
        holder.itemView.isActivated = activated
        bindTextViews(holder, item)
        bindImage(holder, item)
    }

    fun bindTextViews(holder: ActivatableHolder, item: C) {
        with(holder.containerView) {
            findViewById<AppCompatTextView>(R.id.primaryTextView).text = item.title
            findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = item.subtitle
            findViewById<AppCompatTextView>(R.id.secondaryTextView).text = item.primaryText

            // Hides the subtitle and primary-text views when their text is empty. The title view's
            // visibility is not changed here.
            findViewById<AppCompatTextView>(R.id.tertiaryTextView).setVisible(item.subtitle.isNotEmpty())
            findViewById<AppCompatTextView>(R.id.secondaryTextView).setVisible(item.primaryText.isNotEmpty())
        }
    }

    abstract fun bindImage(holder: ActivatableHolder, item: C)

    override fun setListeners(
        holder: ActivatableHolder,
        onItemClickListener: OnItemClickListener?,
        onItemLongClickListener: OnItemLongClickListener?
    ) {
        setClickListeners(holder, onItemClickListener)

        holder.itemView.apply {
            setOnLongClickListener(
                ItemLongClickListener(holder, this@TagItemBinder, onItemClickListener, onItemLongClickListener)
            )
            // The same holder is passed twice: once to supply the position and once to find the
            // image view that is handed to the click callback.
            setOnClickListener(
                ItemClickListener(this, holder, this@TagItemBinder, onItemClickListener, holder)
            )
        }
    }

    override fun bindWithPayloads(
        holder: ActivatableHolder,
        item: C,
        activated: Boolean,
        payloads: List<Any>
    ) {
        super.bindWithPayloads(holder, item, activated, payloads)

        bindTextViews(holder, item)

        // Only the first ImageChangedPayload counts. If none is present, or it reports no change,
        // the image keeps its current binding.
        val payload = payloads.firstOrNull { it is ImageChangedPayload } as? ImageChangedPayload
        if (payload?.imageIsChanged == true) {
            bindImage(holder, item)
        }
    }

    class ItemClickListener(
        private val clickedView: View,
        private val holder: ActivatableHolder,
        private val binder: TagItemBinder<*>,
        private val onItemClickListener: OnItemClickListener?,
        private val imageHolder: ActivatableHolder
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            clickedView.playClickEffect()
            onItemClickListener?.onItemClick(
                imageHolder.containerView.findViewById<AppCompatImageView>(R.id.imageView),
                holder.adapterPosition
            )
        }
    }
}
