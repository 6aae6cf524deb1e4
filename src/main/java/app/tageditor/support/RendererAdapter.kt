package app.tageditor.support

import androidx.recyclerview.widget.DiffUtil
import app.core.AdapterBuilder
import app.core.RendererRegistry

/**
 * A list adapter drawn by the renderers registered in [renderers]; rows are told apart by
 * equality.
 */
open class RendererAdapter<M : Any> : AdapterBuilder<M>(EqualityDiff()) {

    val renderers: RendererRegistry get() = rendererRegistry

    private class EqualityDiff<M : Any> : DiffUtil.ItemCallback<M>() {
        override fun areItemsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem
    }
}
