/*
 * Defines settings as key-value pairs, where each subclass fixes its key and turns its argument
 * into the stored value.
 */
package app.core

import kotlin.NoWhenBranchMatchedException

sealed class Preference(override val key: String, override val value: Any) : Setting {

    class SingleValue(value: Long) : Preference(key = "days_since_app_install", value = value)

    /**
     * Maps by ordinal, so reordering TrackSortCriterion's constants changes the stored strings.
     * Ordinals above 4 throw.
     */
    class TrackSortingCriteria(sortCriterion: TrackSortCriterion) : Preference(key = "tracks_list_sorting_criteria", value = when (sortCriterion.ordinal) {
        0 -> "track_title"
        1 -> "album_name"
        2 -> "artist_name"
        3 -> "date_added"
        4 -> "year"
        else -> throw NoWhenBranchMatchedException()
    })

    /**
     * Has no else branch, so any new AutoApplyMode case needs a string here before the code
     * compiles.
     */
    class RenamingMode(renamingMode: AutoApplyMode) : Preference(key = "auto_renaming_mode", value = when (renamingMode) {
        AutoApplyMode.DISABLED -> "disabled"
        AutoApplyMode.ALWAYS -> "always"
        AutoApplyMode.RENAMING_AFTER_EDITING_SINGLE_TRACK -> "after_single_track_editing"
        AutoApplyMode.RenamingAfterEditingBatch -> "after_batch_editing"
    })
}
