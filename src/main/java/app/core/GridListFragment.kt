/*
 * Base fragment that lays list data out in a grid of two columns, or one when the first item is a
 * zero-data cell. Child views found by id are cached lazily from the root view, and the cache is
 * emptied when the view is destroyed.
 */
package app.core

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

abstract class GridListFragment<D : ListData, VM : HomeListPresenter<D>> : BaseListFragment<D, VM>(R.layout.fragment_list_grid) {

    @JvmField
    var viewCache2: HashMap<Int, View?>? = null

    /**
     * A first item that is a zero-data cell gives one full-width column; anything else gives two.
     */
    override fun updateSpanCount(data: D) {
        (findCachedView(R.id.recyclerView) as FastScrollRecyclerView).layoutManager.let { lm ->
            (lm as? GridLayoutManager)?.let { grid ->
                if (data.items.firstOrNull() is ZeroDataState) {
                    grid.setSpanCount(1)
                } else {
                    grid.setSpanCount(2)
                }
            }
        }
        super.updateSpanCount(data)
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap<Int, View?>()
        }
        // A cached null counts as a miss, so an id that is not found is looked up again on every
        // call.
        var view = viewCache2!![viewId]
        if (view == null) {
            // With no root view, returns null and caches nothing.
            val mainView = getView() ?: return null
            view = mainView.findViewById<View>(viewId)
            viewCache2!![viewId] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onResumeHook here only clears the view cache, so views from the old layout are not
        // handed back.
        onResumeHook()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 2)

    override fun onResumeHook() {
        viewCache2?.clear()
    }
}
