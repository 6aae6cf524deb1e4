/*
 * Grid variant of the home list. The recycler starts with a two-column GridLayoutManager, and each
 * time new data arrives the column count is set from the type of the first item. Only after that
 * does the base class hand the items to the adapter.
 */
package com.evrizo.chuprin.tageditor.app.home.common.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.home.common.model.HomeListData
import kotlinx.android.synthetic.main.fragment_list_grid.*
import listitems.GridItemType
import viewmodels.ViewModelBase

internal abstract class BaseGridHomeListFragment<D : HomeListData, VM : ViewModelBase<D>> : BaseHomeListFragment<D, VM>(R.layout.fragment_list_grid) {

    /**
     * An empty list makes firstOrNull return null, which is not a GridItemType, so an empty list
     * gets two columns.
     */
    override fun updateList(data: D) {
        val layoutManager = recyclerView.layoutManager
        // One column when the list starts with a GridItemType, two otherwise.
        (layoutManager as? GridLayoutManager)?.apply {
            if (data.items.firstOrNull() is GridItemType) {
                spanCount = 1
            } else {
                spanCount = 2
            }
        }
        // Called after the span change, so the new items are laid out with the updated column
        // count.
        super.updateList(data)
    }


    /**
     * Replaces the base class's linear layout. The 2 is only the starting column count, because
     * updateList resets it on every emission.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }
}
