package app.core

import android.view.View

/**
 * Holder of one cell; [containerView] is the inflated cell layout.
 */
open class CellViewHolder(val containerView: View) : ItemViewHolder(containerView) {

    /** The adapter position at the time of the call. */
    fun position(): Int = bindingAdapterPosition
}
