/*
 * Callback that hides the onboarding view with an animation, then marks onboarding as done in
 * preferences.
 */
package app.core

class ClearAction(
    val owner: OnboardingHost,
) :
    ResultSupplier {

    override fun invoke() {
        val onboarding = this.owner.owner.owner.onboarding
        dismissWithAnimation(onboarding)
        this.owner.owner.owner
            .preferences()
            .markDone()
    }
}
