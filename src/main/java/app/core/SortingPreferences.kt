package app.core

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The stored sort of one list: its criterion under `<prefix>_sorting_criteria` and its direction
 * under `<prefix>_sorting_direction`, each as the string its converter gives; [items] are the
 * criteria the list offers.
 */
abstract class SortingPreferences<T : MarkerInterface>(
    val preferences: PreferenceStore,
    criteriaLookup: StringConverter<*>,
    options: SortOrderOptions,
) {

    abstract val prefix: String

    abstract val items: List<T>

    /**
     * Lazy so prefix is read on first use, not while the base constructor runs and the subclass
     * override is still unset.
     */
    val criteriaPref = lazy {
        preferences.observe<T>(
            key = "${prefix}_sorting_criteria",
            format = criteriaLookup,
        )
    }

    val directionPref = lazy {
        preferences.observe<SortOrder>(
            key = "${prefix}_sorting_direction",
            format = options,
        )
    }

    val criteriaState: ObservableValue2<T> by criteriaPref

    val directionState: ObservableValue2<SortOrder> by directionPref

    fun bind(criteria: T, direction: SortOrder) {
        // Criteria is stored before direction; observers can see the new criteria with the old
        // direction.
        criteriaState.value = criteria
        directionState.value = direction
    }

    val params: Observable<SortingParams<T>>
        get() = Observable.combineLatest(criteriaState.observer, directionState.observer, BiFunction(::createParams))

    /**
     * Built fresh from the current stored values on every read.
     */
    val currentParams: SortingParams<T>
        get() = createParams(
            criteria = criteriaState.value,
            direction = directionState.value,
        )

    abstract fun createParams(
        criteria: T,
        direction: SortOrder,
    ): SortingParams<T>
}
