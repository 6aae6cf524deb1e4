/*
 * Shows list data in a grid whose column count is re-chosen on every update from the type resolved
 * for the new items, then hands the data to the base list logic.
 */
package com.evrizo.chuprin.tageditor.app.common.view.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.model.HomeListData
import com.evrizo.chuprin.tageditor.app.common.model.viewmodel.base.BaseListViewModel
import kotlinx.android.synthetic.main.fragment_list_grid.*
import unnamed.FullSpanItem
import unnamed.ItemTypeResolver

abstract class BaseGridListFragment<D : HomeListData, VM : BaseListViewModel<D>> : BaseListFragment<D, VM>(R.layout.fragment_list_grid) {

    override fun setupLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, 2)

    override fun updateList(data: D) {
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            val itemType = ItemTypeResolver.resolve(data.items)
            if (itemType is FullSpanItem) {
                spanCount = 1
            } else {
                spanCount = 2
            }
        }
        // Runs after the span change so new items use it.
        super.updateList(data)
    }
}
