/*
 * Acts as a callable reference to HomeViewModel.reviewApp, and invoking it runs reviewApp on the
 * bound receiver and returns the unit value.
 */
package app.core

import app.tageditor.support.HomeViewModel
import kotlin.jvm.internal.FunctionReference

class ReviewAppAction(receiver: HomeViewModel) :
  FunctionReference(0, receiver, HomeViewModel::class.java, "reviewApp", "reviewApp()V", 0),
  ResultSupplier<Any> {
  override fun invoke(): Any {
    (receiver as HomeViewModel).reviewApp()
    return UnitValue
  }
}
