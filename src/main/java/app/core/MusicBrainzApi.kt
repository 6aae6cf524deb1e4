package app.core

interface MusicBrainzApi {

    /**
     * All requests ask for JSON; this search returns at most two recordings with genres.
     */
    @GetRequest(
        value = "recording?fmt=json&limit=2&inc=genres",
    )
    fun searchRecordings(
        @QueryParam("query")
        query: String,
    ): SingleResult<RecordingsResponse>

    /**
     * At most three releases for the recording, including release groups and media.
     */
    @GetRequest(value = "release?fmt=json&limit=3&inc=release-groups+media")
    fun getReleases(
        @QueryParam("recording")
        recordingId: String
    ): SingleResult<ReleaseListResponse>

    @GetRequest(
        value = "recording/{recordingId}?fmt=json&limit=2&inc=releases+artists+media+tags+genres"
    )
    /**
     * recordingId is substituted into the path rather than sent as a query parameter.
     */
    fun getRecording(
        @PathParam("recordingId")
        recordingId: String
    ): SingleResult<SearchRecording>
}
