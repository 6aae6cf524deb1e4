package app.core

import androidx.annotation.StringRes
import com.evrizo.chuprin.tageditor.R

/**
 * How the track numeration screen orders the tracks before numbering them: by the numbers they
 * have now, or in the order of the list as it stands.
 */
enum class TracksNumerationSorting(@StringRes val labelRes: Int) {
    BY_TRACK_NUMBER(R.string.tracks_numeration_sorting_by_track_number),
    BY_ORIGINAL_LIST(R.string.tracks_numeration_sorting_by_original_list)
}
