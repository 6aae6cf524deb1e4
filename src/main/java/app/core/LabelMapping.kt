/*
 * Builds, once in the constructor, a map from each constant of the chosen enum to its stored
 * string and picks that enum's default; the getters then only return these fields. Strings are
 * assigned by ordinal, so reordering the constants changes the stored keys, and an added constant
 * makes construction throw NoWhenBranchMatchedException.
 */
package app.core

/**
 * Holds the stored string key of every option of one settings enum together with its default option;
 * [kind] selects the enum.
 */
class LabelMapping(@JvmField val kind: Int) : EnumKeyMapping<Any>() {

    @JvmField
    val names: Map<Any, String>

    @JvmField
    val defaultValue: Any

    init {
        // Kind 0 and any unlisted kind fall through to the TagVersion branch.
        when (kind) {
            1 -> {
                // For example BrowseMode ordinal 2 maps to "artists"; a fifth constant would reach
                // the else branch and throw.
                names = BrowseMode.values().associate { t ->
                    t to when (t.ordinal) {
                        0 -> "tracks"
                        1 -> "albums"
                        2 -> "artists"
                        3 -> "folders"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                defaultValue = BrowseMode.TRACKS
            }
            2 -> {
                names = NameField.Companion.ENTRIES_LIST.associate { field ->
                    field to when (field.ordinal) {
                        0 -> "album_name"
                        1 -> "artist_name"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                defaultValue = NameField.ALBUM_NAME
            }
            3 -> {
                // Here the default is set before the map, which is fine because each val is
                // assigned exactly once in every branch.
                defaultValue = TrackSortCriterion.TRACK_TITLE
                names = TrackSortCriterion.Companion.entries.associate { element ->
                    element to when (element.ordinal) {
                        0 -> "track_title"
                        1 -> "album_name"
                        2 -> "artist_name"
                        3 -> "date_added"
                        4 -> "year"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                names = TagVersion.values().associate { t ->
                    t to when (t.ordinal) {
                        0 -> "v1"
                        1 -> "v2"
                        2 -> "both"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                defaultValue = TagVersion.BOTH
            }
        }
    }

    /**
     * Casts the stored default back to the enum type for the kind, matching the enum chosen in
     * init for kinds 0 to 3.
     */
    override fun getDefaultOption(): Any = when (kind) {
        0 -> defaultValue as TagVersion
        1 -> defaultValue as BrowseMode
        2 -> defaultValue as NameField
        else -> defaultValue as TrackSortCriterion
    }

    /**
     * Returns the same map built in init, so every call sees identical contents.
     */
    override fun getOptionKeys(): Map<Any, String> = names
}
