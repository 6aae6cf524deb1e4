/*
 * Links a fragment's nested scroll view to a bar view: past a threshold the bar fades its
 * primary-color background in and gains elevation, and below it fades out and drops to zero
 * elevation. A single ValueAnimator drives the background alpha and status bar color, and when it
 * ends fully opaque it switches the status bar to light mode.
 */
package app.core

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.evrizo.chuprin.tageditor.R

val ELEVATION_INTERPOLATOR: TimeInterpolator = Interpolators.STANDARD

fun Fragment.bindScrollElevation(scrollView: NestedScrollView, barView: View) {

    val context = requireContext()
    // Falls back to black when the theme does not resolve colorPrimary.
    val bgColor = context.resolveThemeAttr(android.R.attr.colorPrimary, Color.BLACK)
    val fromZviaToolbarElevation = context.dpToPx(4).toFloat()
    // The bar reacts only once scrolling passes its bottom edge by this many pixels.
    val animationStartOffset = context.dpToPx(70)

    fun animateElevation(fromAlpha: Float,
                         toAlpha: Float,
                         elevation: Float,
                         animator: ValueAnimator) {

        // Scroll events arrive continuously, so this check restarts the animation only when the
        // bar actually switches between the raised and flat state.
        if (barView.elevation != elevation) {

            barView.elevation = elevation

            // Cancelling first lets a reversal during a running fade restart cleanly from the new
            // range.
            if (animator.isRunning) {

                animator.cancel()
            }

            animator.setFloatValues(fromAlpha, toAlpha)
            animator.start()
        }
    }

    val elevationAnimator = ValueAnimator().apply {
        duration = 250
        interpolator = ELEVATION_INTERPOLATOR
        addUpdateListener { animator ->
            val color = withAlpha(bgColor, (255 * (animator.animatedValue as Float)).toInt())
            barView.background = ColorDrawable(color)
            setStatusBarColor(color)
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only a fade that ends fully opaque turns on the light status bar; a fade ending
                // at 0 turns it off.
                val isVisible = (animation as ValueAnimator).animatedValue == 1f
                setLightStatusBar(isVisible)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
    }

    // Without an attached context the status bar is treated as light
    val lightStatusBarLight = this.context?.let {
        // Only BARS_DARK forces true; BARS_ADAPTIVE takes the window_light_bar resource.
        when (LightBarMode.current) {
            LightBarMode.BARS_LIGHT -> false
            LightBarMode.BARS_DARK -> true
            LightBarMode.BARS_ADAPTIVE -> it.resources.getBoolean(R.bool.window_light_bar)
            LightBarMode.BARS_TRANSPARENT -> false
        }
    } ?: true

    // The starting status bar mode is the negation of the value above.
    setLightStatusBar(!lightStatusBarLight)

    scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        if (barView.bottom + animationStartOffset < scrollY) {
            animateElevation(0f, 1f, fromZviaToolbarElevation, elevationAnimator)
        } else {
            animateElevation(1f, 0f, 0f, elevationAnimator)
        }
    })
}
