/*
 * Supplies option labels and a default value for one of four settings, selected by the kind passed
 * to the constructor. Kinds 1, 2 and 3 select the theme mode, word separator and track sort field.
 * Any other kind falls through to the auto-apply mode. labelMap and defaultValue both branch on
 * the same kind, so each kind's default is always one of its own map's keys.
 */
package app.core

import android.os.Build

class OptionsProvider(val kind: Int) : OptionsBase() {

    /**
     * Maps each enum constant to its string label. The map keeps the order of values(), so entries
     * appear in declaration order.
     */
    override val labelMap: Map<*, String> =
        when (kind) {
            // The inner when has no else branch and so must stay exhaustive, which means a new
            // ThemeMode constant will not compile until it is given a label.
            1 -> ThemeMode.values().toList().associateWith { mode ->
                when (mode) {
                    ThemeMode.ENABLED -> "enabled"
                    ThemeMode.DISABLED -> "disabled"
                    ThemeMode.FOLLOW_SYSTEM -> "follow_system"
                    ThemeMode.BLACK -> "black"
                }
            }
            2 -> TagValueTransformingOptions.WordSeparator.values().toList().associateWith { separator ->
                when (separator) {
                    TagValueTransformingOptions.WordSeparator.WHITESPACE -> "whitespace"
                    TagValueTransformingOptions.WordSeparator.UNDERSCORE -> "underscore"
                }
            }
            3 -> TrackSortField.values().toList().associateWith { field ->
                when (field) {
                    TrackSortField.TRACK_NUMBER -> "track_number"
                    TrackSortField.DURATION -> "duration"
                    TrackSortField.TITLE -> "title"
                }
            }
            else -> AutoApplyMode.values().toList().associateWith { mode ->
                when (mode) {
                    AutoApplyMode.DISABLED -> "disabled"
                    AutoApplyMode.ALWAYS -> "always"
                    AutoApplyMode.AFTER_TRACK_EDITING -> "after_track_editing"
                    AutoApplyMode.AFTER_BATCH_EDITING -> "after_batch_editing"
                }
            }
        }

    /**
     * Any kind outside 1 to 3 gets AutoApplyMode.DISABLED. For example, kind 0 or 7 yields the
     * auto-apply map and this default.
     */
    override val defaultValue: Any =
        when (kind) {
            // FOLLOW_SYSTEM is only the default from Android 9 (API 28) upward. Older devices
            // default to DISABLED instead.
            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ThemeMode.FOLLOW_SYSTEM else ThemeMode.DISABLED
            2 -> TagValueTransformingOptions.WordSeparator.WHITESPACE
            3 -> TrackSortField.TITLE
            else -> AutoApplyMode.DISABLED
        }
}
