package app.core

internal class AppRatingRequested(settings: PreferenceStore, converter: RequestStatusConverter) : RequestedState {

    override fun getRequested(): RequestStatus = mRequested.value
    override fun setRequested(requested: RequestStatus) {
        // Writes through setDefault, not a plain set; observeRequested follows the same stored
        // preference.
        mRequested.setDefault(requested)
    }

    override fun observeRequested(): Flow<RequestStatus> = mRequested.observer()

    /**
     * Stored under the "app_rating_was_requested" key; the converter maps the stored value to and
     * from RequestStatus.
     */
    private val mRequested =
            settings.getPreference(
                    "app_rating_was_requested",
                    converter
            )
}
