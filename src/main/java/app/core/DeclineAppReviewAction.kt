/*
 * Bound no-argument function reference that calls declineAppReviewRequest on the HomeViewModel
 * held as its receiver.
 */
package app.core

import app.tageditor.support.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class DeclineAppReviewAction internal constructor(appReviewController: HomeViewModel?) :
    FunctionReferenceImpl(0, appReviewController, HomeViewModel::class.java,
        "declineAppReviewRequest", "declineAppReviewRequest()V", 0), Function0<Any?> {

    override fun invoke() {
        (receiver as HomeViewModel).declineAppReviewRequest()
    }
}
