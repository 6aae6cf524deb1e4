/*
 * Supplies sort-preference settings for one of two groupings, chosen by the constructor. The
 * three-argument form sets kind 0, prefix "artists" and result keys. The four-argument form, told
 * apart only by its marker parameter, sets kind 1, prefix "folders" and sort keys. The parent
 * class reads prefix, items and createParams, and kind decides which key list and which cast
 * apply.
 */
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
     * The marker is never read; passing null only selects this overload.
     */
    constructor(
        preferences: PreferenceStore,
        sortOrderOptions: SortOrderOptions,
        columnMapping: ColumnMapping,
        marker: Nothing?
    ) : super(preferences, columnMapping, sortOrderOptions) {
        kind = 1
        keyPrefix = "folders"
    }

    /**
     * Both branches return keyPrefix, so the prefix simply follows the constructor's choice.
     */
    override val prefix: String get() {
        return when (kind) {
            0 -> keyPrefix
            else -> keyPrefix
        }
    }

    override val items: List<MarkerInterface> get() {
        return when (kind) {
            0 -> ResultKey.allKeys
            else -> SortKey.allValues
        }
    }

    /**
     * The type of mi must match kind: ResultKey when kind is 0, SortKey otherwise. Otherwise
     * the cast throws.
     */
    override fun createParams(mi: MarkerInterface, t: SortOrder): SortingParams<MarkerInterface> {
        return when (kind) {
            // With kind 0, a SortKey here throws ClassCastException, and with kind 1 a ResultKey
            // does.
            0 -> SortingParams(mi as ResultKey, t)
            else -> SortingParams(mi as SortKey, t)
        }
    }
}
