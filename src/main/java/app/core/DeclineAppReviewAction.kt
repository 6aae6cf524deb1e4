package app.core

class DeclineAppReviewAction internal constructor(appReviewController: AppReviewController?) :
    FunctionReferenceImpl(0, appReviewController, AppReviewController::class.java,
        "declineAppReviewRequest", "declineAppReviewRequest()V", 0), Function0<Unit> {

    /**
     * The bound receiver is cast at call time; a null controller makes this cast throw.
     */
    override fun invoke() {
        (receiver as AppReviewController).declineAppReviewRequest()
    }
}
