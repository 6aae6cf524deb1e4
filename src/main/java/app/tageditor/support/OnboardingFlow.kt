package app.tageditor.support

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * A screen's onboarding: shows its hints one after the other over the fragment's view.
 */
class OnboardingFlow(private val fragment: Fragment) {

    private var shown: Snackbar? = null

    /**
     * A step of an onboarding: its text, and what it points at.
     */
    interface Step {
        val messageRes: Int
        fun anchor(): android.view.View?
    }

    fun start(step: Step) {
        val view = fragment.view ?: return
        shown = Snackbar.make(view, step.messageRes, Snackbar.LENGTH_LONG)
            .setAnchorView(step.anchor())
            .also { it.show() }
    }

    fun dismiss() {
        shown?.dismiss()
        shown = null
    }
}
