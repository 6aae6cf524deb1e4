/*
 * When invoked, postpones the handler's app review request and returns UnitValue as its result.
 */
package app.core

import app.tageditor.support.HomeViewModel

class PostponeAppReviewAction(private val handler: HomeViewModel) : ResultSupplier<Any> {

  override operator fun invoke(): Any {
    handler.postponeAppReviewRequest()
    return UnitValue
  }
}
