package app.core

import androidx.annotation.LayoutRes

/**
 * A cell drawn by one fixed layout, with nothing bound into it.
 */
open class LayoutCell<M>(@LayoutRes private val layoutRes: Int) : BaseCellDelegate<M>() {
    override fun layoutId(): Int = layoutRes
}
