/*
 * Shows an onboarding flow over a fragment after a delay and tears it down again. showDelayed
 * posts a task that builds and starts the flow, and stores it in onboardingFlow. While it is set,
 * that field blocks new requests. ClearFlowAction clears it after an animated dismissal, and
 * onViewDestroyed clears it and drops any pending start.
 */
package app.core

import android.os.Handler
import androidx.fragment.app.Fragment
import timber.log.Timber

open class OnboardingController(fragment: Fragment) : BaseController<Fragment>(fragment) {
    private var onboardingFlow: OnboardingFlow? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this controller.
     */
    private val handler = Handler()

    fun dismissWithAnimation(callbackOnStop: ResultSupplier<Unit>? = null) {
        // Nothing happens when no flow is showing.
        val currentOnboardingFlow = onboardingFlow ?: return
        currentOnboardingFlow.dismissWithAnimation(callbackOnStop,
            ClearFlowAction()
        )
    }

    fun showDelayed(onboardingConfigurator: (OnboardingFlow.Builder) -> Unit) {
        if (onboardingFlow != null) {
            return
        }

        // Repeated calls within the delay cancel the earlier pending task, so only the last
        // configurator runs.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            try {
                val builder = OnboardingFlow.Builder(fragment)

                onboardingConfigurator.invoke(builder)

                onboardingFlow = builder.build().also { OnboardingFlow -> OnboardingFlow.start() }
            } catch (e: Throwable) {
                if (Timber.treeCount() > 0) Timber.d(e,
                    "An error occurred during onboarding flow startup")
            }
        }, 750)
    }

    override fun onViewDestroyed() {
        onboardingFlow = null

        // Removing pending posts keeps a flow from starting after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class ClearFlowAction : ResultSupplier<Unit> {
        override fun invoke() {
            onboardingFlow = null
        }
    }
}
