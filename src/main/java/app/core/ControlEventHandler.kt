/*
 * Handles taps on sorting sheet items, given the item, its view and its position. Tapping a
 * criterion or a toggle pushes it into the matching subject of the sheet's view model. Tapping an
 * EmptyAnnotation applies the current choice: it binds the criterion and order in the sort
 * repository, then tells the sheet.
 */
package app.core

import android.view.View

class ControlEventHandler(
        private val sheet: SortingBottomSheet
) : Function3<Item, View, Int, Unit> {
    override fun invoke(e: Item, v: View, pos: Int) {
        when (e) {
            is SelectableItem -> {
                val viewModel = sheet.viewModel
                // Only CriterionItem and ToggleItem are forwarded; other selectable items do
                // nothing.
                when (e) {
                    is CriterionItem -> viewModel.sortModeSubject.onNext(e)
                    is ToggleItem -> viewModel.toggleSubject.onNext(e)
                }
            }
            is EmptyAnnotation -> {
                val viewModel = sheet.viewModel
                val sortMode = viewModel.sortModeSubject.value?.criterion
                // The repository is bound only when both a criterion and an order are set, but
                // onSortApplied runs either way.
                if (sortMode != null) {
                    val order = viewModel.toggleSubject.value?.sortOrder
                    if (order != null) {
                        viewModel.sortRepository.bind(sortMode, order)
                    }
                }
                sheet.onSortApplied()
            }
        }
    }
}
