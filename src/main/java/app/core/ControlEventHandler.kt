package app.core

import android.view.View

class ControlEventHandler(
        private val sheet: SortingBottomSheet
) : Function3<Item, View, Int, Unit> {
    override fun invoke(e: Item, v: View, pos: Int) {
        // Items of any other type are ignored.
        when (e) {
            is SelectableItem -> {
                val viewModel = sheet.viewModel
                // Only SortModeItem and ToggleItem are forwarded; other selectable items do
                // nothing.
                when (e) {
                    is SortModeItem -> viewModel.sortModeSubject.accept(e.position)
                    is ToggleItem -> viewModel.toggleSubject.accept(e.position)
                }
            }
            is EmptyAnnotation -> {
                val viewModel = sheet.viewModel
                val sortMode = viewModel.sortModeSubject.value?.marker
                // The sort is saved only when both mode and order are set, but onSortApplied
                // always runs.
                if (sortMode != null) {
                    val order = viewModel.toggleSubject.value?.order
                    if (order != null) {
                        viewModel.sortRepository.update(viewModel.sortKey, sortMode, order)
                    }
                }
                sheet.onSortApplied()
            }
        }
    }
}
