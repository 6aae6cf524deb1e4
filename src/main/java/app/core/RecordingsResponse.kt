package app.core

class RecordingsResponse {
    /**
     * Gets recordings.
     *
     * @return the recordings
     */
    @field:JsonName("recordings")
    var recordings: List<Recording>? = null
        /**
         * The private setter leaves outside code read-only access. The value stays null until the
         * field is filled.
         */
        private set
}
