package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

class ScrollToPositionTask(val host: BaseListFragment<*, *>) : Runnable {
    override fun run() {
        // A view destroyed before the posted task runs has no list to restore.
        val recyclerView = host.view?.findViewById<FastScrollRecyclerView>(R.id.recyclerView) ?: return
        // Throws if the view is not a FastScrollRecyclerView or has no layout manager.
        recyclerView.layoutManager!!.onRestoreInstanceState(host.listState)
    }
}
