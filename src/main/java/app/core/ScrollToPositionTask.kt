package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

class ScrollToPositionTask(val host: BaseListFragment<*, *>) : Runnable {
    override fun run() {
        val recyclerView = host.findCachedViewById(R.id.recyclerView) as FastScrollRecyclerView
        // Throws if the view is not a FastScrollRecyclerView or has no layout manager.
        recyclerView.layoutManager!!.scrollToPosition(host.targetPosition)
    }
}
