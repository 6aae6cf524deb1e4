package com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar scrolls away with [list] only while the list itself can scroll: a short list keeps
 * the bar (and its filter chips) in place, neither dragged nor moved by a nested scroll.
 */
class AppBarLayoutFixedScrollBehavior(private val list: RecyclerView) : AppBarLayout.Behavior() {

    init {
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = listScrolls()
        })
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = listScrolls() && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)

    private fun listScrolls(): Boolean = list.canScrollVertically(1) || list.canScrollVertically(-1)
}
