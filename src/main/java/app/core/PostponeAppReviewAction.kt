package app.core

class PostponeAppReviewAction(private val handler: AppReviewHandler) : ResultSupplier {

  override operator fun invoke(): Any {
    handler.postponeAppReviewRequest()
    // A fixed UnitValue is returned because ResultSupplier requires a result.
    return UnitValue
  }
}
