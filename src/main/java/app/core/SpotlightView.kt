/*
 * Full-screen dimming overlay that cuts a highlight shape out of itself and passes on clicks that
 * land inside that shape. onDraw fills the view with the overlay colour, then lets the highlighted
 * icon erase its shape at the current progress of progressAnimator. The animators from
 * createAnimator redraw on every frame. onTouchEvent stores the touch point before the click
 * listener reads it, and a layout listener keeps focus on the view so it can swallow the back key.
 */
package app.core

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class SpotlightView(context: Context, val duration: Long,
		    color: Int, val interpolator: TimeInterpolator
) : FrameLayout(context, null) {

    val overlayPaint: Paint = Paint().apply {
        setColor(color)
    }

    var highlight: ButtonBinding? = null
    val clearPaint: Paint = Paint().apply { 
        setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR)) }
    var progressAnimator: ValueAnimator? = null

    var touchX: Float = 0f
    var touchY: Float = 0f

    class SpotlightClickListener(
        private val anchor: View,
        private val spotlight: SpotlightView
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            UiUtils.hideSoftKeyboard(anchor)
            val active = spotlight.highlight ?: return
            val animator = spotlight.progressAnimator ?: return
            val value = animator.animatedValue as? Float ?: return
            // A click counts only once the animator has stopped at a positive progress, so taps
            // during the animation or at zero progress do nothing.
            if (!animator.isRunning && value > 0) {
                val bounds = active.icon.bounds
                // Edges are inclusive: with bounds left 10 and right 50, a touch at x 50 still
                // counts as inside.
                val inside = spotlight.touchX >= bounds.left && spotlight.touchX <= bounds.right &&
                    spotlight.touchY >= bounds.top && spotlight.touchY <= bounds.bottom
                if (inside) active.onClick?.invoke()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stored before super handles the event and may fire the click listener, which reads these
        // fields.
        touchX = event.x
        touchY = event.y
        return super.onTouchEvent(event)
    }

    /**
     * Requests focus after every layout pass so the key listener keeps getting the back key; it is
     * added on attach and removed on detach.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { requestFocus() }

    init {
        bringToFront()
        setWillNotDraw(false)
        // The hardware layer gives this view its own buffer, so the CLEAR paint erases only the
        // overlay and not the content beneath it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				           ViewGroup.LayoutParams.MATCH_PARENT))
        setOnClickListener(SpotlightClickListener(this, this))
        setFocusable(true)
        setFocusableInTouchMode(true)
        // Returns true for the back key on both down and up events, so the key never reaches other
        // handlers while this view has focus.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    fun createAnimator(start: Float, end: Float, listener: SpotlightAnimatorListener?): ValueAnimator {
        return ValueAnimator.ofFloat(start, end).setDuration(duration).apply {
            listener?.let { addListener(it) }
            interpolator = this@SpotlightView.interpolator
            // Invalidating on each frame makes onDraw read the new animatedValue.
            addUpdateListener { invalidate() }
        }
    }

    fun createFadeAnimator(start: Float, end: Float, listener: SpotlightAnimatorListener?): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, "alpha", start, end).setDuration(duration).apply {
            listener?.let { addListener(it) }
            interpolator = this@SpotlightView.interpolator
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        val active = highlight ?: return
        // With no highlight or no Float progress, only the full overlay is drawn.
        val value = progressAnimator?.animatedValue as? Float ?: return
        active.icon.draw(canvas, clearPaint, value)
    }
}
