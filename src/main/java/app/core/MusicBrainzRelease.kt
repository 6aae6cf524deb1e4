/*
 * Gson fills the private fields of this MusicBrainz release from the JSON keys named in the
 * annotations. The getters read only the first medium, first track or first artist credit, and
 * they turn nested or text values into plain numbers, names and Cover Art Archive addresses.
 * getStatusPriority ranks the release by using its release group when one is present, and
 * otherwise by using the status table.
 */
package app.core

import com.google.gson.annotations.SerializedName

class MusicBrainzRelease {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("release-group")
    private var releaseGroup: ReleaseGroupInfo? = null

    @SerializedName("media")
    private var media: List<TrackListing>? = null

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("date")
    private var date: String? = null

    @SerializedName("id")
    private var releaseId: String? = null

    @SerializedName("cover-art-archive")
    private var coverArtArchive: ImageFlags? = null

    @SerializedName("artist-credit")
    private var artistCredit: List<ArtistInfo>? = null

    fun getMediaPosition(): Int? {
        return media?.firstOrNull()?.position
    }

    fun getArtistName(): String {
        return artistCredit?.firstOrNull()?.artist?.name ?: ""
    }

    fun getTrackNumber(): Int? {
        // The track number is stored as text, so a value such as "A1" becomes null.
        return media?.firstOrNull()?.tracks?.firstOrNull()?.number?.toIntOrNull()
    }

    fun getReleaseGroupCoverUrl(): String? {
        // This needs both a release-group id and a true front-cover flag, and yields null
        // otherwise.
        return releaseGroup?.id?.let { releaseGroupId ->
            if (coverArtArchive?.front == true) {
                "https://coverartarchive.org/release-group/$releaseGroupId/front"
            } else null
        }
    }

    fun getTitle(): String? {
        return title
    }

    fun getCoverArtUrl(): String? {
        return if (coverArtArchive?.front == true) {
            "https://coverartarchive.org/release/$releaseId/front"
        } else null
    }


    fun getYear(): Int? {
        return date?.let {
            if (it.contains("-")) {
                // This takes the first non-empty piece before a dash, so "1998-05-01" gives 1998.
                it.split("-").firstOrNull { it.isNotEmpty() }?.toIntOrNull()
            } else {
                it.toIntOrNull()
            }
        }
    }

    fun getStatusPriority(): Int {
        releaseGroup?.let {
            // The release group's own priority takes precedence over this release's status.
            return it.computePriority()
        }
        status?.let {
            // The match ignores case, so "Official" maps to 400.
            statusPriorities[it.lowercase()]?.let { return it }
        }
        // Missing or unknown status falls back to the highest known priority
        return statusPriorities.maxByOrNull { it.value }!!.value
    }

    companion object {
        /**
         * The keys are lowercase to match the lowercased status that getStatusPriority looks up.
         */
        @JvmField
        val statusPriorities = mapOf(
            "official" to 400,
            "promotional" to 300,
            "bootleg" to 200,
            "pseudo-release" to 100
        )
    }

    fun getTrackLength(): Int? {
        // This returns the first medium's track count.
        return media?.firstOrNull()?.trackCount
    }
}
