package app.core

class MusicBrainzRelease {
    @Th1ttHH39ZPzWdB1("title")
    private var title: String? = null

    @Th1ttHH39ZPzWdB1("release-group")
    private var releaseGroup: ReleaseGroupInfo? = null

    @Th1ttHH39ZPzWdB1("media")
    private var media: List<TrackListing>? = null

    @Th1ttHH39ZPzWdB1("status")
    private var status: String? = null

    @Th1ttHH39ZPzWdB1("date")
    private var date: String? = null

    @Th1ttHH39ZPzWdB1("id")
    private var releaseId: String? = null

    @Th1ttHH39ZPzWdB1("cover-art-archive")
    private var coverArtArchive: ImageFlags? = null

    @Th1ttHH39ZPzWdB1("artist-credit")
    private var artistCredit: List<ArtistInfo>? = null

    fun getMediaPosition(): Int? {
        return media?.firstOrNull()?.getPosition()
    }

    /**
     * Empty string, never null, when there is no artist credit.
     */
    fun getArtistName(): String {
        return artistCredit?.firstOrNull()?.getArtist()?.getTopGenre() ?: ""
    }

    fun getTrackNumber(): Int? {
        return media?.firstOrNull()?.tracks?.firstOrNull()?.getNumber()?.toIntOrNull()
    }

    /**
     * Null when the release group has no id or the front-image flag is not true; a missing flag
     * counts as false.
     */
    fun getReleaseGroupCoverUrl(): String? {
        return releaseGroup?.getId()?.let { releaseGroupId ->
            if (coverArtArchive?.getFront() == true) {
                "https://coverartarchive.org/release-group/$releaseGroupId/front"
            } else null
        }
    }

    fun getTitle(): String? {
        return title
    }

    fun getCoverArtUrl(): String? {
        return if (coverArtArchive?.getFront() == true) {
            "https://coverartarchive.org/release/$releaseId/front"
        } else null
    }


    /**
     * "2004-05-12" gives 2004: the first non-empty dash-separated piece is parsed; a date without
     * dashes is parsed whole.
     */
    fun getYear(): Int? {
        return date?.let {
            if (it.contains("-")) {
                it.split("-").firstOrNull { it.isNotEmpty() }?.toIntOrNull()
            } else {
                it.toIntOrNull()
            }
        }
    }

    /**
     * A present release group decides the priority even when status is known; status only counts
     * without one.
     */
    fun getStatusPriority(): Int {
        releaseGroup?.let {
            return it.computePriority()
        }
        status?.let {
            statusPriorities[it.lowercase()]?.let { return it }
        }
        // Missing or unknown status falls back to the highest known priority
        return statusPriorities.maxByOrNull { it.value }!!.value
    }

    companion object {
        @JvmField
        val statusPriorities = mapOf(
            "official" to 400,
            "promotional" to 300,
            "bootleg" to 200,
            "pseudo-release" to 100
        )
    }

    fun getTrackLength(): Int? {
        return media?.firstOrNull()?.trackCount
    }
}
