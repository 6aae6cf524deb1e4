package app.core

import app.core.JFok0GthRM4zkJ96
import app.core.eeVMjT40whRO1U9Q

interface RecordingSearchApi {

    /**
     * The fixed query asks for JSON output with recording ids and sources metadata.
     */
    @eeVMjT40whRO1U9Q("?format=json&meta=recordingids+sources")
    fun searchRecordings(
        @JFok0GthRM4zkJ96("duration") duration: Int,
        @JFok0GthRM4zkJ96("client") clientKey: String,
        @JFok0GthRM4zkJ96("fingerprint") fingerprint: String,
    ): ChangelogSource<SearchResponse>
}
