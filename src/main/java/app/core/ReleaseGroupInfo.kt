/*
 * Gson-mapped release group whose priority score adds a primary-type weight to the summed weights
 * of its secondary types, looked up in lowercase in the companion tables.
 */
package app.core

import com.google.gson.annotations.SerializedName
import java.util.Locale

class ReleaseGroupInfo(@field:SerializedName("title") private val title: String?,
                       @field:SerializedName("primary-type") private val primaryType: String?,
                       @field:SerializedName("secondarytypes") private val secondaryTypes: List<String>?,
                       @field:SerializedName("id") val id: String?) {

    fun computePriority(): Int {
        // A null or unknown primary type falls back to the smallest primary weight, 10; for
        // example "Album" gives 50.
        val primaryWeight = primaryType
            ?.takeIf { primaryTypeWeights[it.lowercase(Locale.ROOT)] != null }
            ?.let { primaryTypeWeights[it.lowercase(Locale.ROOT)]!! }
            ?: primaryTypeWeights.values.minOrNull() ?: 0
        // Unknown secondary types add 0 and an empty list sums to 0, but a null list takes the
        // largest weight, 9; for example ["Live", "Remix"] gives 16, so an album with them scores
        // 66.
        val secondaryWeight = secondaryTypes
            ?.sumOf { secondaryTypeWeights[it.lowercase(Locale.ROOT)] ?: 0 }
            ?: secondaryTypeWeights.values.maxOrNull() ?: 0

        return primaryWeight + secondaryWeight
    }

    companion object {

        @JvmField
        val primaryTypeWeights: Map<String, Int> = mapOf(
            "album" to 50,
            "single" to 40,
            "ep" to 30,
            "broadcast" to 20,
            "other" to 10
        )

        @JvmField
        val secondaryTypeWeights: Map<String, Int> = mapOf(
            "live" to 9,
            "compilation" to 8,
            "remix" to 7,
            "soundtrack" to 6,
            "spokenword" to 5,
            "interview" to 4,
            "audiobook" to 3,
            "audio drama" to 2,
            "mixtape/street" to 1
        )
    }
}
