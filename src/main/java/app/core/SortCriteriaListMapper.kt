/*
 * Turns a list of sort criteria drawn from several criterion types into labelled rows for a sort
 * sheet. Labels come from the Android string resources passed in, and each row is matched against
 * the one selected criterion at construction. After that the list is never rebuilt; a caller that
 * toggles a row gets a changed copy of that row from copyWithChecked and has to keep it.
 */
package app.core

import android.content.res.Resources
import com.evrizo.chuprin.tageditor.R

/**
 * The rows of a sort sheet: one [CriterionItem] per criterion of [criteriaList], labelled, with
 * the selected one marked.
 */

internal class SortCriteriaListMapper(
    criteriaList: List<MarkerInterface>,
    private val selectedCriterion: MarkerInterface,
    private val stringTable: Resources
) {

    /**
     * Items are built and set once, at construction; a later change to the selection goes through
     * copyWithChecked.
     */
    // Each item keeps its position in criteriaList as its index.
    val items: List<CriterionItem> = criteriaList.mapIndexed(::mapToCriterionListItem)

    /**
     * The (index, criterion) parameter order matches mapIndexed, so this method can be passed to
     * it as a reference.
     */
    private fun mapToCriterionListItem(
        index: Int,
        criterion: MarkerInterface,
    ): CriterionItem {
        // The label is chosen first by criterion type and then by constant. Each inner when has no
        // else, so a new value in any of these types won't compile until it gets a label here. A
        // criterion of any other type throws IllegalArgumentException, which makes the whole
        // mapper fail to construct.
        val label: String = when (criterion) {
            is TrackSortCriterion -> when (criterion) {
                TrackSortCriterion.TRACK_TITLE -> stringTable.getString(R.string.sorting_criteria_tracks_list_track_title)
                TrackSortCriterion.ALBUM_NAME -> stringTable.getString(R.string.sorting_criteria_tracks_list_album_name)
                TrackSortCriterion.ARTIST_NAME -> stringTable.getString(R.string.sorting_criteria_tracks_list_artist_name)
                TrackSortCriterion.DATE_ADDED -> stringTable.getString(R.string.sorting_criteria_tracks_list_date_added)
                TrackSortCriterion.YEAR -> stringTable.getString(R.string.sorting_criteria_tracks_list_artist_year)
            }

            is SortKey -> when (criterion) {
                SortKey.FILENAME -> stringTable.getString(R.string.sorting_criteria_folders_list_file_name)
                SortKey.DATE_MODIFIED -> stringTable.getString(R.string.sorting_criteria_folders_date_modified)
                SortKey.FILE_SIZE -> stringTable.getString(R.string.sorting_criteria_folders_list_file_size)
            }

            is NameField -> when (criterion) {
                NameField.ALBUM_NAME -> stringTable.getString(R.string.sorting_criteria_albums_list_album_name)
                NameField.ARTIST_NAME -> stringTable.getString(R.string.sorting_criteria_albums_list_artist_name)
            }

            is ResultKey -> when (criterion) {
                ResultKey.ARTIST_NAME -> stringTable.getString(R.string.sorting_criteria_artists_list_artist_name)
            }

            is TrackSortField -> when (criterion) {
                TrackSortField.TRACK_NUMBER -> stringTable.getString(R.string.sorting_criteria_album_tracks_track_number)
                TrackSortField.DURATION -> stringTable.getString(R.string.sorting_criteria_album_tracks_duration)
                TrackSortField.TITLE -> stringTable.getString(R.string.sorting_criteria_album_tracks_title)
            }

            else -> throw IllegalArgumentException("Formatter not found for criterion: $criterion")
        }

        // Example: criteria [TRACK_TITLE, YEAR] with YEAR selected give row 0 unselected and row 1
        // selected; a criterion listed twice would be marked in both rows.
        val isSelected: Boolean = criterion == selectedCriterion

        return CriterionItem(
            label = label,
            isSelected = isSelected,
            criterion = criterion,
            index = index,
        )
    }

    /**
     * Anything other than a CriterionItem fails the cast with ClassCastException. The copy keeps
     * its label, criterion and index, and items itself is left unchanged.
     */
    fun copyWithChecked(
        cell: Item,
        checked: Boolean,
    ): CriterionItem {
        val item: CriterionItem = cell as CriterionItem
        return item.copy(isSelected = checked)
    }

}
