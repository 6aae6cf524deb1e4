/*
 * Exposes one stored rating-request status through get, set and observe, all backed by a single
 * preference under app_rating_was_requested that is read and written through the given converter.
 */
package app.core

import io.reactivex.Observable

class AppRatingRequested(settings: PreferenceStore, converter: RequestStatusConverter) {

    fun getRequested(): RequestStatus = mRequested.value
    fun setRequested(requested: RequestStatus) {
        mRequested.setDefault(requested)
    }

    fun observeRequested(): Observable<RequestStatus> = mRequested.observer

    private val mRequested =
            settings.getPreference<RequestStatus>(
                    "app_rating_was_requested",
                    converter
            )
}
