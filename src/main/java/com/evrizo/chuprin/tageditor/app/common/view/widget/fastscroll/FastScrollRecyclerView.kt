/*
 * Adds a fast-scroll thumb to a RecyclerView: the nested FastScroller is both the item touch
 * listener the view registers and the painter the view calls after its own draw. draw places the
 * thumb from the view's scroll offset and keeps its bounds in a shared rect. onInterceptTouchEvent
 * then hit-tests that rect, and once a press lands on it, move events jump the list to the
 * position at that fraction of the track until the press ends. Drawing and dragging both do
 * nothing while the content fits the view.
 */
package com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

/**
 * RecyclerView with a draggable scroll thumb along its right edge, drawn while the list can
 * scroll; [fastScroller] holds the thumb's track insets.
 */
class FastScrollRecyclerView : AdapterFixRecyclerView {

    /**
     * Public so the owner can call setPadding to keep the thumb clear of bars drawn over the list.
     */
    val fastScroller = FastScroller(this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Registering the scroller lets it claim a touch sequence before the list scrolls by it.
        addOnItemTouchListener(fastScroller)
    }

    override fun draw(canvas: Canvas) {
        // Drawn after the children so the thumb sits on top of the items.
        super.draw(canvas)
        fastScroller.draw(canvas)
    }

    /**
     * The thumb: its track runs the view's height less the padding set here.
     */
    class FastScroller(private val list: RecyclerView) : RecyclerView.SimpleOnItemTouchListener() {

        private val density = list.resources.displayMetrics.density
        private val thumbWidth = 6 * density
        private val thumbHeight = 48 * density
        /**
         * The touch strip is wider than the drawn thumb (24 dp against 6 dp), which makes the
         * thumb easier to grab.
         */
        private val touchWidth = 24 * density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99808080.toInt() }
        /**
         * Set on each draw and read by onInterceptTouchEvent, so the hit area is wherever the
         * thumb was last drawn.
         */
        private val thumb = RectF()
        private var dragging = false
        private var paddingTop = 0
        private var paddingBottom = 0
        private var paddingRight = 0

        /**
         * left is not stored because the thumb always sits at the right edge.
         */
        fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
            list.invalidate()
        }

        /**
         * How far the thumb's top can travel: a 1000 px height with no padding and a 48 dp thumb
         * at density 2 (96 px) gives 904 px.
         */
        private fun trackLength(): Float = list.height - paddingTop - paddingBottom - thumbHeight

        private fun canScroll(): Boolean = list.computeVerticalScrollRange() > list.height

        fun draw(canvas: Canvas) {
            if (!canScroll()) return
            // The scrollable distance; coerceAtLeast(1) keeps the division below from dividing by
            // zero.
            val range = (list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()).coerceAtLeast(1)
            // Offset over range gives a fraction from 0 to 1: with a range of 3000 and an offset
            // of 1500, the top sits at paddingTop + 904 * 0.5 = paddingTop + 452.
            val top = paddingTop + trackLength() * list.computeVerticalScrollOffset() / range
            val right = list.width - paddingRight.toFloat()
            thumb.set(right - thumbWidth, top, right, top + thumbHeight)
            canvas.drawRoundRect(thumb, thumbWidth / 2, thumbWidth / 2, paint)
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // A drag starts only when a press begins in the right-hand touch strip at the thumb's
            // last drawn height; the flag then keeps the whole gesture here.
            if (e.actionMasked == MotionEvent.ACTION_DOWN && canScroll() &&
                    e.x >= list.width - paddingRight - touchWidth && e.y >= thumb.top && e.y <= thumb.bottom) {
                dragging = true
            }
            // Returning true while dragging sends the following events to onTouchEvent instead of
            // to list scrolling.
            return dragging
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Centers the thumb under the finger: e.y minus half the thumb height, divided
                    // by the track length, then clamped to the range 0 to 1.
                    val fraction = ((e.y - paddingTop - thumbHeight / 2) / trackLength()).coerceIn(0f, 1f)
                    val itemCount = list.adapter?.itemCount ?: 0
                    if (itemCount > 0) {
                        // With 101 items and a fraction of 0.5 this scrolls to position 50; toInt
                        // truncates.
                        list.scrollToPosition(((itemCount - 1) * fraction).toInt())
                        // Redraws so the thumb follows the new scroll offset.
                        list.invalidate()
                    }
                }
                // Ending the drag hands later gestures back to normal scrolling.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
            }
        }
    }
}
