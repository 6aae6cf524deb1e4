package app.core

class TagGroupSource : SortingPreferences<MarkerInterface> {

    /** 0 — исполнители, 1 — папки. */
    @JvmField
    val kind: Int

    /**
     * Prefix for preference keys.
     */
    @JvmField
    val keyPrefix: String

    constructor(
        preferences: PreferenceStore,
        sortOrderOptions: SortOrderOptions,
        columnMapping: ColumnMapping
    ) : super(preferences, columnMapping, sortOrderOptions) {
        kind = 0
        keyPrefix = "artists"
    }

    /**
     * The fourth argument only selects this overload, which builds the folder variant with kind 1.
     */
    constructor(
        preferences: PreferenceStore,
        sortOrderOptions: SortOrderOptions,
        columnMapping: ColumnMapping,
        marker: StringBuilders?
    ) : super(preferences, columnMapping, sortOrderOptions) {
        kind = 1
        keyPrefix = "folders"
    }

    override fun getPrefix(): String {
        return when (kind) {
            // Both branches return keyPrefix, which already differs by kind.
            0 -> keyPrefix
            else -> keyPrefix
        }
    }

    override fun sortOptions(): List<MarkerInterface> {
        return when (kind) {
            0 -> ResultKey.options
            else -> FolderSortKey.options
        }
    }

    /**
     * The type of mi must match kind: ResultKey when kind is 0, FolderSortKey otherwise. Otherwise
     * the cast throws.
     */
    override fun createToken(mi: MarkerInterface, t: SortOrder): PageToken {
        return when (kind) {
            0 -> PageToken.ArtistToken(mi as ResultKey, t)
            else -> PageToken.FolderToken(mi as FolderSortKey, t)
        }
    }
}
