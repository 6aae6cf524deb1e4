package app.tageditor.support

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A renderer of rows inflated from [layout] (also its view type) and filled by [binder] (called
 * with the holder and the row's item).
 */
class SettingsCellItem(@LayoutRes layout: Int, private val binder: (Any?, Any?) -> Unit) :
    ViewRenderer<ListItem>(layout, ListItem::class.java, layout) {

    override fun bind(item: ListItem, holder: RecyclerView.ViewHolder) {
        binder(holder, item)
    }
}
