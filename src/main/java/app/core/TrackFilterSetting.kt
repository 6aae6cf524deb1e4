/*
 * Exposes the stored track-filtering type as an observable string, with ALL_TRACKS as the default,
 * and maps such strings onto TrackFilter2 values.
 */
package app.core

class TrackFilterSetting(preferenceStore: PreferenceStore) {

    val filteringType: ObservableValue2<String> = preferenceStore.getString("tracks_filtering_type", "ALL_TRACKS")

    fun parseFilteringType(s: String): TrackFilter2 {
        return if (s != "ALL_TRACKS") {
            if (s != "ONLY_TAGGED") {
                // Any unrecognised string falls back here, so "FOO" yields ALL_TRACKS.
                if (s != "ONLY_UNTAGGED") {
                    TrackFilter2.ALL_TRACKS
                } else {
                    TrackFilter2.ONLY_UNTAGGED
                }
            } else {
                TrackFilter2.ONLY_TAGGED
            }
        } else {
            TrackFilter2.ALL_TRACKS
        }
    }
}
