package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

class ScrollToPositionTask(val host: BaseListFragment<*, *>) : Runnable {
    override fun run() {
        val recyclerView = host.requireView().findViewById<FastScrollRecyclerView>(R.id.recyclerView)
        // Throws if the view is not a FastScrollRecyclerView or has no layout manager.
        recyclerView.layoutManager!!.onRestoreInstanceState(host.listState)
    }
}
