package app.core

/**
 * The stored sort of an album's tracks, under the prefix "album_tracks": the criteria of
 * [TrackSortField], stored as [options] writes them.
 */
class SearchAdapter(
    preferences: PreferenceStore,
    sortOrderOptions: SortOrderOptions,
    options: OptionsProvider
) : SortingPreferences<MarkerInterface>(preferences, options, sortOrderOptions) {

    override val prefix: String get() = "album_tracks"

    override val items: List<MarkerInterface> get() = TrackSortField.values().toList()

    override fun createParams(criteria: MarkerInterface, direction: SortOrder): SortingParams<MarkerInterface> =
        SortingParams(criteria as TrackSortField, direction)
}
