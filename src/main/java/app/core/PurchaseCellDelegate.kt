/*
 * Binds a purchase cell in a recycler list for any NamedOption type, with the layout resource
 * fixed by the constructor. Listener binding starts the container's animated background and sends
 * purchase-button clicks, with the holder's position, to the item click listener. Model binding
 * puts the option's name on the button and passes the visible and enabled flags to
 * UiUtils.applyFlag for the button and the purchased label.
 */
package app.core

import android.graphics.drawable.AnimationDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R

abstract class PurchaseCellDelegate<C : NamedOption>(val layoutResId: Int) : BaseCellDelegate<C>() {

    override fun layoutId(): Int = layoutResId

    override fun bindListeners(
        holder: CellViewHolder,
        listener: ItemViewHolder.OnItemClickListener?,
        longListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        val container = holder.itemView.findViewById<LinearLayoutCompat>(R.id.contentLayout)
        // The container's background must be an AnimationDrawable, or this cast throws.
        val background = container.getBackground() as AnimationDrawable
        // Both durations are in milliseconds: each frame fades in over 1000 ms and fades out over
        // 5000 ms.
        background.setEnterFadeDuration(1000)
        background.setExitFadeDuration(5000)
        background.start()
        val button = holder.itemView.findViewById<MaterialButton>(R.id.purchaseButton)
        button.setOnClickListener {
            UiUtils.beforeClick(button)
            val clickedButton = it as MaterialButton
            // The position is read when the click happens, not when listeners are bound, so it
            // reflects the holder's current place in the list.
            listener?.onItemClick(clickedButton, holder.getAdapterPosition())
        }

    }

    override fun bindModel(holder: CellViewHolder, item: C) {
        holder.itemView.findViewById<MaterialButton>(R.id.purchaseButton).setText(item.name)
        // The button is driven by item.visible and the purchased label by item.enabled.
        UiUtils.applyFlag(holder.itemView.findViewById<MaterialButton>(R.id.purchaseButton), item.visible)
        UiUtils.applyFlag(
            holder.itemView.findViewById<AppCompatTextView>(R.id.purchasedTextView),
            item.enabled
        )
    }


}
