/*
 * Cancels the job of the owner two levels up, then resets its leading-zero state to Default and
 * returns no result.
 */
package app.core

class ResetAction constructor(val `$chooseImageDialog`: OwnerRef) : LambdaBase(0), ResultSupplier<Any> {
  override fun invoke(): Any {
    OnboardingController.cancel(`$chooseImageDialog`.owner.owner.job, null, 1, null)
    `$chooseImageDialog`
        .owner
        .owner
        .settings()
        .leadingZeroStatus
        .state
        .reset(LeadingZeroEvent.Default)
    return NoResult.INSTANCE
  }
}
