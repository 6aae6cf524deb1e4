/*
 * Shows a step-by-step onboarding overlay over a fragment's window. Builder picks the window and
 * overlay color and collects one ButtonBinding per addTarget call. start adds a SpotlightView to
 * the window's decor view, fades it in, and then calls showNextTarget. Each showNextTarget call
 * takes the first remaining target off the shared targets list and builds its text and buttons
 * inside the overlay. It also positions that text relative to the target's icon and runs the
 * highlight animation. start may run only once per flow.
 */
package app.core

import android.animation.Animator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R
import java.util.ArrayList

class OnboardingFlow private constructor(
    val context: Context,
    val window: Window,
    val overlayColor: Int,
    val duration: Long,
    targets: MutableList<ButtonBinding>,
    val interpolator: TimeInterpolator
) {
    /**
     * Set by start, so a second start call throws.
     */
    var started = false
    /**
     * Consumed from the front by showNextTarget, so each target is shown once and the list ends
     * empty.
     */
    val targets: MutableList<ButtonBinding> = targets
    /**
     * Assigned only in start; showNextTarget reads it, so calling that before start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var overlayView: SpotlightView

    init {
        // An empty flow is rejected at construction, so start has a first target to show unless
        // the list is emptied afterwards.
        if (targets.isEmpty()) {
            throw IllegalArgumentException("Unable to create onboarding flow because targets are not set")
        }
    }

    /**
     * Starts the onboarding flow from the first target.
     */
    fun start() {
        if (started) {
            throw IllegalArgumentException("Onboarding flow already started")
        }
        started = true
        overlayView = SpotlightView(
            context, duration, overlayColor, interpolator
        )
        // Adding the overlay to the decor view lets it cover the whole window, whether a dialog's
        // or an activity's.
        val decor = window.decorView as ViewGroup
        decor.addView(overlayView)
        // The fade runs from 0 to 1, and the first target is shown only after it ends.
        overlayView.createFadeAnimator(0f, 1f, object : AnimatorEndListener() {

            public override fun onAnimationEnd(animation: Animator) {
                showNextTarget(this@OnboardingFlow)
            }

        }).start()
    }

    /**
     * For a FragmentHost the dialog's window is covered, otherwise the activity's window; both
     * branches use the themed overlay color.
     */
    class Builder(fragment: Fragment) {

        val targets: MutableList<ButtonBinding> = ArrayList<ButtonBinding>()
        val context: Context
        val window: Window

        var overlayColor: Int

        var interpolator: TimeInterpolator = DecelerateInterpolator(2f)

        init {
            val activity = fragment.requireActivity()
            context = activity
            if (fragment is FragmentHost) {
                val dialogWindow = fragment.dialog?.window
                // A FragmentHost with no dialog window fails here, when the builder is created,
                // rather than later at start.
                dialogWindow
                    ?: throw IllegalArgumentException("Unable to get window from dialog fragment")
                window = dialogWindow
                overlayColor = resolveThemeAttrWithDefault(
                    context,
                    R.attr.colorOnboardingOverlay
                )
            } else {
                window = activity.window
                overlayColor = resolveThemeAttrWithDefault(
                    context,
                    R.attr.colorOnboardingOverlay
                )
            }
        }

        /**
         * Each call fills a fresh ButtonBinding.Builder through the block and appends the result,
         * so targets are shown in call order.
         */
        fun addTarget(block: (ButtonBinding.Builder.() -> UnitValue)) {
            val builder: ButtonBinding.Builder = ButtonBinding.Builder(this.context)
            block(builder)
            val target = builder.toBinding()
            targets.add(target)
        }

    }

    companion object {
        /**
         * Shows one target per call; when no targets remain it does nothing and leaves the overlay
         * as it is.
         */
        fun showNextTarget(startFlow: OnboardingFlow) {
            val nextTarget = startFlow.targets.removeFirstOrNull()
            if (nextTarget != null) {
                val overlayView = startFlow.overlayView
                // Removes the previous target's views before the next target's views are added.
                overlayView.removeAllViews()
                // With a non-null root, inflate attaches the layout to the new FrameLayout and
                // returns that FrameLayout, which is what gets added to the overlay.
                val nextTargetView = LayoutInflater.from(nextTarget.context)
                    .inflate(
                        R.layout.view_onboarding_overlay,
                        FrameLayout(nextTarget.context)
                    )
                (nextTargetView.findViewById<View>(R.id.title) as AppCompatTextView).setText(nextTarget.title)
                (nextTargetView.findViewById<View>(R.id.description) as AppCompatTextView).setText(
                    nextTarget.message
                )
                // The description is hidden when the message is empty.
                setVisible(
                    nextTargetView.findViewById<View>(R.id.description) as AppCompatTextView,
                    nextTarget.message.length > 0
                )
                nextTarget.bindButton(
                    nextTargetView
                        .findViewById<View>(R.id.skipButton) as MaterialButton, nextTarget.normalState
                )
                nextTarget.bindButton(
                    nextTargetView
                        .findViewById<View>(R.id.positiveButton) as MaterialButton, nextTarget.disabledState
                )
                // Placing the text block needs its measured height, so it is placed now only if
                // layout is valid; otherwise TextLayoutPositionListener places it after layout.
                if (nextTargetView.isLaidOut && !nextTargetView.isLayoutRequested) {
                    val style = nextTarget.style
                    when (anchorSide(style)) {
                        // When anchorSide returns 0, the text block sits just above the icon: icon
                        // top 400 and text height 120 give y 280. A result of 1 puts it at the
                        // icon's bottom, and any other value leaves y as it is.
                        0 -> (nextTargetView.findViewById<View>(R.id.textLayout) as LinearLayoutCompat).y =
                            ((nextTarget.icon.bounds.top - (nextTargetView.findViewById<View>(R.id.textLayout) as LinearLayoutCompat).height).toFloat())

                        1 -> (nextTargetView.findViewById<View>(R.id.textLayout) as LinearLayoutCompat).y =
                            (nextTarget.icon.bounds.bottom.toFloat())

                        else -> {}
                    }
                } else {
                    nextTargetView.addOnLayoutChangeListener(
                        TextLayoutPositionListener(nextTarget)
                    )
                }
                overlayView.addView(nextTargetView)
                // The highlight is set to this target, and its 0-to-1 animator is stored in
                // progressAnimator.
                overlayView.highlight = nextTarget
                val animator = overlayView.createTargetAnimator(0f, 1f, null)
                animator.start()
                overlayView.progressAnimator = animator
            }
        }
    }

}
