/*
 * Gson-mapped response whose recordings list stays null when the JSON lacks that field.
 */
package app.core

import com.google.gson.annotations.SerializedName

class RecordingsResponse {
    /**
     * Gets recordings.
     *
     * @return the recordings
     */
    @field:SerializedName("recordings")
    var recordings: List<SearchRecording>? = null
        private set
}
