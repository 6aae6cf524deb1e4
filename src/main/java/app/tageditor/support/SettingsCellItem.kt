package app.tageditor.support

import androidx.annotation.LayoutRes
import app.core.BaseCellDelegate
import app.core.CellViewHolder

/**
 * A renderer of rows inflated from [layout] and filled by [binder] (called with the holder and the
 * row's item).
 */
class SettingsCellItem(@LayoutRes private val layout: Int, private val binder: (Any?, Any?) -> Unit) :
    BaseCellDelegate<Any?>() {

    override fun layoutId(): Int = layout

    override fun unbindItem(holder: CellViewHolder, model: Any?) {
        binder(holder, model)
    }
}
