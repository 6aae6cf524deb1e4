package app.core

class TrackFilterSetting(preferenceStore: PreferenceStore) {

    /**
     * Stored under "tracks_filtering_type" and defaults to "ALL_TRACKS" when unset.
     */
    val filteringType: ObservableValue2<String> = preferenceStore.getString("tracks_filtering_type", "ALL_TRACKS")

    /**
     * Matching is exact and case-sensitive. Any unrecognised string falls back to ALL_TRACKS.
     */
    fun parseFilteringType(s: String): TrackFilter2 {
        val w: TrackFilter2 = TrackFilter2.ALL_TRACKS
        return if (s != "ALL_TRACKS") {
            val tagged: TrackFilter2 = TrackFilter2.ONLY_TAGGED
            if (s != "ONLY_TAGGED") {
                val untagged: TrackFilter2 = TrackFilter2.ONLY_UNTAGGED
                if (s != "ONLY_UNTAGGED") {
                    w
                } else {
                    untagged
                }
            } else {
                tagged
            }
        } else {
            w
        }
    }
}
