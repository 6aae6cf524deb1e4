package app.core

import android.os.Build

/**
 * The kind selects both the label map and the default, so the default is always one of the map's
 * keys. Any kind other than 1, 2 or 3 gets AutoApplyMode.
 */
class OptionsProvider(val kind: Int) : OptionsBase() {

    override val labelMap: Map<*, String> =
        when (kind) {
            1 -> DarkMode.entries.associateWith { mode ->
                when (mode) {
                    DarkMode.ENABLED -> "enabled"
                    DarkMode.DISABLED -> "disabled"
                    DarkMode.FOLLOW_SYSTEM -> "follow_system"
                    DarkMode.BLACK -> "black"
                }
            }
            2 -> Session.WordSeparator.entries.associateWith { separator ->
                when (separator) {
                    Session.WordSeparator.WHITESPACE -> "whitespace"
                    Session.WordSeparator.UNDERSCORE -> "underscore"
                }
            }
            3 -> TrackSortField.entries.associateWith { field ->
                when (field) {
                    TrackSortField.TRACK_NUMBER -> "track_number"
                    TrackSortField.DURATION -> "duration"
                    TrackSortField.TITLE -> "title"
                }
            }
            else -> AutoApplyMode.entries.associateWith { mode ->
                when (mode) {
                    AutoApplyMode.DISABLED -> "disabled"
                    AutoApplyMode.ALWAYS -> "always"
                    AutoApplyMode.AFTER_TRACK_EDITING -> "after_track_editing"
                    AutoApplyMode.AFTER_BATCH_EDITING -> "after_batch_editing"
                }
            }
        }

    override val defaultValue: Any =
        when (kind) {
            // FOLLOW_SYSTEM is the default only on API 28 and above. Older devices default to
            // DISABLED.
            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) DarkMode.FOLLOW_SYSTEM else DarkMode.DISABLED
            2 -> Session.WordSeparator.WHITESPACE
            3 -> TrackSortField.TITLE
            else -> AutoApplyMode.DISABLED
        }
}
