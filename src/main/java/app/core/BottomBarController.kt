package app.core

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.evrizo.chuprin.tageditor.R

/**
 * A list screen's selection mode: a long tap on a row selects it and starts the mode, which shows
 * the floating [BatchModeBar] in the list's layout ([ListConfig.containerId]) in place of the
 * screen's [bottomNavigation], with the selected count and the batch operations of
 * [ListConfig.defaultItems]. An operation tap goes to [ListConfig.selector]; close ends the
 * selection, select all selects every row. The mode ends with the last deselected row.
 */
class BottomBarController(
    private val fragment: Fragment,
    private val adapter: GenreSelectionAdapter<Item>,
    private val config: ListConfig,
    private val bottomNavigation: View
) {

    private var bar: BatchModeBar? = null

    init {
        adapter.longClickAction = { item, _, position ->
            if (item is DurationProvider && adapter.canSelect(item)) {
                adapter.selectItem(position, item)
            }
        }
    }

    /**
     * Follows the selection: [count] selected rows.
     */
    fun updateSelectionMode(count: Int) {
        val container = fragment.view?.findViewById<CoordinatorLayout>(config.containerId) ?: return
        if (count == 0) {
            bar?.let { container.removeView(it) }
            bar = null
            config.listPadding.refresh()
            bottomNavigation.isVisible = true
            return
        }
        val shown = bar ?: createBar(container)
        shown.setSelectionCountText(
            fragment.resources.getQuantityString(R.plurals.batch_mode_bar_selection_count, count, count)
        )
    }

    private fun createBar(container: ViewGroup): BatchModeBar {
        val created = addBatchModeBar(fragment, container)
        created.setupVisibleBatchOperations(config.defaultItems.orEmpty())
        created.setOnBatchOperationTypeClickListener { type -> config.selector(type) }
        created.setCloseButtonClickListener(object : ResultSupplier<Unit> {
            override fun invoke() = adapter.clearSelection()
        })
        created.setSelectAllButtonClickListener(object : ResultSupplier<Unit> {
            override fun invoke() = adapter.selectAll()
        })
        created.doOnLayout { config.listPadding.bindView(it) }
        bottomNavigation.isVisible = false
        bar = created
        return created
    }

    companion object {
        /** Adds a floating [BatchModeBar] at the bottom of [container], a coordinator layout of [fragment]. */
        fun addBatchModeBar(fragment: Fragment, container: ViewGroup): BatchModeBar {
            val created = BatchModeBar(fragment.requireContext())
            val margin = fragment.resources.getDimensionPixelSize(R.dimen.margin_floating_batch_mode_bar)
            container.addView(created, CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                fragment.resources.getDimensionPixelSize(R.dimen.size_height_floating_batch_mode_bar)
            ).apply {
                gravity = Gravity.BOTTOM
                setMargins(margin, margin, margin, margin)
            })
            return created
        }
    }
}

/**
 * A screen with a selection mode run by a [BottomBarController].
 */
interface HasBottomBarController {
    val bottomBarController: BottomBarController?
}
