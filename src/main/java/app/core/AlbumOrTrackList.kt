/*
 * Shares one sorting-preferences implementation between album and track lists. The kind value
 * picks the sortable items and the type each item is cast to when sort parameters are built, while
 * the label serves as the preference prefix. Albums passes kind 0 and Tracks passes kind 1; any
 * kind other than 0 is handled as tracks.
 */
package app.core

abstract class AlbumOrTrackList
    internal constructor(
            preferences: PreferenceStore,
            sortOrderOptions: SortOrderOptions,
            labelMapping: LabelMapping,
            private val kind: Int,
            private val label: String,
) : SortingPreferences<MarkerInterface>(preferences, labelMapping, sortOrderOptions) {

    class Albums(
            preferences: PreferenceStore,
            sortOrderOptions: SortOrderOptions,
            labelMapping: LabelMapping
    ) : AlbumOrTrackList(preferences, sortOrderOptions, labelMapping, kind = 0, "albums")

    class Tracks(
            preferences: PreferenceStore,
            sortOrderOptions: SortOrderOptions,
            labelMapping: LabelMapping
    ) : AlbumOrTrackList(preferences, sortOrderOptions, labelMapping, kind = 1, "tracks")

    // Both branches return label, so the prefix is the label for either kind.
    override val prefix: String get() = when (kind) {
        0 -> label
        else -> label
    }

    override val items: List<MarkerInterface> get() = when (kind) {
        0 -> NameField.ENTRIES_LIST
        else -> TrackSortCriterion.entries
    }

    // The item must come from the items list for the same kind, because a mismatched type makes
    // the cast throw ClassCastException.
    override fun createParams(item: MarkerInterface, order: SortOrder): SortingParams<MarkerInterface> = when (kind) {
        0 -> SortingParams(item as NameField, order)
        else -> SortingParams(item as TrackSortCriterion, order)
    }

}
