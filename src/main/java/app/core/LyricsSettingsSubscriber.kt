/*
 * On each event, reads the current settings flags and logs one analytics event through the
 * parent's analytics logger.
 */
package app.core

class LyricsSettingsSubscriber<T>(
    val parent: TrackActionHandler,
    val flags: SettingsFlags
) : Consumer2<UnitValue> {
    override fun accept(t: UnitValue) {
        val excludedProductsByTransactions = flags.isFlagA
        val sortByAlbumArtistEnabled = flags.isFlagB
        // Counts as enabled whenever isA is non-null. Lyrics, below, needs an entry that is
        // present and enabled, so a missing key counts as disabled.
        val itunesSearchEnabled = flags.tagSource.isA != null
        val lyricsSearchEnabled =
            flags.settings.map[TagKey.LYRICS]?.isEnabled == true
        val event = AnalyticsEvent2(
            lyricsSearchEnabled,
            sortByAlbumArtistEnabled,
            excludedProductsByTransactions,
            itunesSearchEnabled
        )
        parent.analyticsManager.logger().track(event)
    }

}
