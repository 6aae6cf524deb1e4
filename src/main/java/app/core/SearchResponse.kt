/*
 * Holds a Gson-parsed search response and picks at most two recording IDs from it. A single result
 * is used without filtering. With several results, the highest-scoring one is taken, and its
 * recordings with fewer than two sources are dropped. The remaining recordings are ordered by
 * source count, highest first, and the IDs of the top two are kept.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SearchResponse {

    @SerializedName("results")
    private val results: List<ScoredResult>? = null

    val bestRecordingIds: List<String>
        get() {
            if (results == null) {
                return emptyList()
            }
            if (results.size == 1) {
                return results.first().recordings?.collectIds() ?: emptyList()
            }
            // When several results share the top score, maxByOrNull keeps the first one.
            val result = results.maxByOrNull { it.score }
            return result?.recordings
                ?.filter { (it.sources ?: 0) > 1 }
                ?.collectIds() ?: emptyList()
        }

    class ScoredResult {
        @SerializedName("recordings")
        var recordings: List<Recording>? = null
        @SerializedName("score")
        var score = 0f

        class Recording {
            @SerializedName("id")
            var recordingId: String? = null
            @SerializedName("sources")
            var sources: Int? = null
        }
    }

    // Orders recordings by source count, highest first.
    private class SourcesComparator : Comparator<ScoredResult.Recording> {
        override fun compare(o1: ScoredResult.Recording, o2: ScoredResult.Recording): Int {
            // compareValues ranks null lowest, so the reversed order puts recordings with null
            // sources last.
            return compareValues(o2.sources, o1.sources)
        }
    }

    private fun List<ScoredResult.Recording>.collectIds(): List<String> {
        // take(2) runs before mapNotNull, so a null ID among the top two leaves fewer IDs.
        return sortedWith(SourcesComparator())
            .take(2)
            .mapNotNull { it.recordingId }
    }
}
