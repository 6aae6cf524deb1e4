package app.core

abstract class SortingPreferences<T : SortingCriteria>(
    val preferences: PreferenceStore,
    criteriaLookup: MapBasedLookup<T>,
    options: SortOrderOptions,
) : ItemBinder<T> {

    abstract val prefix: String

    /**
     * Lazy so prefix is read on first use, not while the base constructor runs and the subclass
     * override is still unset.
     */
    val criteriaPref = lazy {
        preferences.observe(
            key = "${prefix}_sorting_criteria",
            defaultValue = criteriaLookup,
        )
    }

    val directionPref = lazy {
        preferences.observe(
            key = "${prefix}_sorting_direction",
            defaultValue = options,
        )
    }

    val criteriaState: ObservableValue2<T> by criteriaPref

    val directionState: ObservableValue2<SortingDirection> by directionPref

    override fun bind(criteria: T, direction: SortingDirection) {
        // Criteria is stored before direction; observers can see the new criteria with the old
        // direction.
        criteriaState.value = criteria
        directionState.value = direction
    }

    override val items: bhfmYDQ3JTlr4OqwdD<SortingParams<*>>
        get() = bhfmYDQ3JTlr4OqwdD.d79CGKZIZEXrLjX(criteriaState.observer, directionState.observer, ::createParams)

    /**
     * Built fresh from the current stored values on every read.
     */
    override val viewHolderFactory: SortingParams<T>
        get() = createParams(
            criteria = criteriaState.value,
            direction = directionState.value,
        )

    abstract fun createParams(
        criteria: T,
        direction: SortingDirection,
    ): SortingParams<T>
}
