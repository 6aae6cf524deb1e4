/*
 * Forwards a view's click to an optional item listener, passing the holder's position as read at
 * click time.
 */
package app.core

import android.view.View

/**
 * 把项的点击事件转发给OnItemClickListener
 */
internal class ClickForwarder(
    /** 要监听点击时间的View */
    val boundView: View,
    /** 点击时间回调接口的OnItemClickListener */
    val onItemClickListener: ItemViewHolder.OnItemClickListener?,
    /** 持有这个点击伪监听的ViewHolder */
    val viewHolder: CellViewHolder
) : View.OnClickListener {

    /**
     * UiUtils is told about the click first; with a null listener nothing else happens.
     */
    override fun onClick(v: View) {
        UiUtils.onViewClicked(boundView)
        // 调用真正设置的OnItemClickListener的点击回调
        onItemClickListener?.onItemClick(v, viewHolder.currentPosition())
    }

}
