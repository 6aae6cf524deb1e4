package app.core

class ReviewAppAction(receiver: MediaScreenLayouts) :
  FunctionReference(0, receiver, MediaScreenLayouts::class.java, "reviewApp", "reviewApp()V", 0),
  ResultSupplier {
  /**
   * Calls reviewApp on the bound receiver and returns the Unit sentinel.
   */
  override fun invoke(): Any {
    (receiver as MediaScreenLayouts).reviewApp()
    return UnitValue.INSTANCE
  }
}
