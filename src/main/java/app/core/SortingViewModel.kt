package app.core

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evrizo.chuprin.tageditor.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The sort sheet of one list: the criterion and the direction chosen in the sheet, starting from
 * the ones [sortRepository] has stored; nothing is stored until the apply row is tapped.
 */
class SortingViewModel(
    private val resources: Resources,
    val sortRepository: SortingPreferences<MarkerInterface>
) : ViewModel() {

    /** The chosen criterion. */
    val sortModeSubject: BehaviorSubject<CriterionItem> = BehaviorSubject.createDefault(
        SortCriteriaListMapper(sortRepository.items, sortRepository.criteriaState.value, resources).items
            .first { it.isSelected }
    )

    /** The chosen direction. */
    val toggleSubject: BehaviorSubject<ToggleItem> =
        BehaviorSubject.createDefault(toggle(sortRepository.directionState.value, true))

    /** The apply row; one instance, so the list diff keeps it in place. */
    private val applyItem = EmptyAnnotation()

    /**
     * The sheet's rows: the criteria, then both directions, each with the chosen one checked, then
     * the apply row.
     */
    fun cells(direction: ToggleItem, criterion: CriterionItem): List<Item> =
        listOf(ListSubheaderCell(resources.getString(R.string.sorting_sheet_criteria_title))) +
            SortCriteriaListMapper(sortRepository.items, criterion.criterion, resources).items +
            ListSubheaderCell(resources.getString(R.string.sorting_sheet_direction_title)) +
            SortOrder.values().map { toggle(it, it == direction.sortOrder) } +
            applyItem

    private fun toggle(order: SortOrder, checked: Boolean) = ToggleItem(
        resources.getString(
            if (order == SortOrder.ASCENDING) R.string.sorting_sheet_direction_ascending
            else R.string.sorting_sheet_direction_descending
        ),
        checked,
        order.ordinal,
        order
    )
}

/**
 * The values of this stream as LiveData, while the LiveData is observed; they must come on the
 * main thread.
 */
fun <T : Any> Observable<T>.toLd(): LiveData<T> = object : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        subscription = subscribe { value = it }
    }

    override fun onInactive() {
        subscription?.dispose()
    }
}
