/*
 * Shows an array of items as a rounded, animated dropdown anchored to a view, with each item's
 * look supplied by the subclass adapter. show builds the window through createPopupWindow, which
 * sizes it to the widest measured item capped near the screen width. It then offsets the window
 * onto the anchor, adjusts for narrow screens, displays it and clips its background by reflection.
 * Clicks are handled by PopupItemClickListener, which receives this menu and the window.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.core.content.getSystemService
import com.evrizo.chuprin.tageditor.R
import timber.log.Timber

internal abstract class ListPopupMenu<T>(
  val items: Array<T>,
  val onItemSelected: (T) -> Unit,
  val onIndexSelected: (Int) -> Unit
) {

    /**
     * show requires this to be false and sets it to true, so it must be cleared before a second
     * show call.
     */
    var isShowing = false

    fun show(view: View, alignToTag: Boolean) {
        require(!isShowing) { "Popup window is already displayed" }
        val window = createPopupWindow(view.context)
        // Negative Y places the popup over the anchor rather than below it; for a 400px anchor and
        // 200px window, X is 100 when aligned to the tag and 200 otherwise.
        val offset = if (alignToTag) {
            val offsetX = view.width - view.width / 4 - window.width
            val offsetY = -view.height

            offsetX to offsetY
        } else {
            val offsetX = view.width - window.width
            val offsetY = -view.height

            offsetX to offsetY
        }

        var offsetX = offset.first
        var offsetY = offset.second

        // With 16dp as 42px on a 1080px screen, a 1040px window leaves 40px, less than 84px, so it
        // shifts right 42px and shrinks to 998px.
        val margins = AndroidUtils.dpToPx(view.context, 16)
        if (getScreenWidth(view.context) - window.width < margins * 2) {
            offsetX += margins
            window.width -= margins
        }

        window.showAsDropDown(view, offsetX, offsetY, Gravity.START)
        // Clipping runs only after the popup is displayed.
        clipBackground(window)

        isShowing = true
    }

    fun createPopupWindow(context: Context): PopupWindow {
        val popupWindow = PopupWindow(context)

        val listView = ListView(context)
        val padding = AndroidUtils.dpToPx(context, 8)
        listView.setPadding(0, padding, 0, padding)
        // The unchecked cast lets one listener type serve every T; it holds because generics are
        // erased at runtime.
        listView.onItemClickListener = PopupItemClickListener(this as ListPopupMenu<Any?>, popupWindow, context)
        listView.divider = null
        listView.clipToPadding = false
        listView.isVerticalScrollBarEnabled = false
        listView.adapter = createAdapter(context, items)
        listView.overScrollMode = View.OVER_SCROLL_NEVER
        listView.selector = AndroidUtils.loadDrawable(context, R.drawable.bg_selection_full_rounded)
        // A delay of 0.5 staggers each row's start by half the animation duration.
        listView.layoutAnimation = LayoutAnimationController(
            AnimationUtils.loadAnimation(context, R.anim.popup_window_content),
            0.5f
        )

        popupWindow.contentView = listView
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        val maxItemWidth = calculateMaxItemWidth(listView)
        val maxAllowedWidth = getScreenWidth(context) - AndroidUtils.dpToPx(context, 16)
        // Width is the widest item, limited to the screen width minus 16dp.
        popupWindow.width = if (maxItemWidth > maxAllowedWidth) maxAllowedWidth else maxItemWidth
        popupWindow.isFocusable = true
        popupWindow.animationStyle = R.style.PopupWindow
        popupWindow.elevation = context.resources.getDimension(R.dimen.elevation_card)
        popupWindow.setBackgroundDrawable(AndroidUtils.loadDrawable(context, R.drawable.bg_popup_window))

        return popupWindow
    }

    private fun calculateMaxItemWidth(listView: ListView): Int {
        val listAdapter = listView.adapter
        // UNSPECIFIED specs let each row report its natural width without constraint.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var itemView: View? = null
        var itemType = 0
        var maxWidth = 0
        var parentView: FrameLayout? = null
        for (i in 0 until listAdapter.count) {
            val positionType = listAdapter.getItemViewType(i)
            // A recycled view is reused only for rows of the same view type and is dropped when
            // the type changes.
            if (positionType != itemType) {
                itemType = positionType
                itemView = null
            }

            // One throwaway parent is created lazily so getView can inflate rows with layout
            // params.
            if (parentView == null) {
                parentView = FrameLayout(listView.context)
            }
            itemView = listAdapter.getView(i, itemView, parentView)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)

            val width = itemView.measuredWidth
            if (width > maxWidth) {
                maxWidth = width
            }
        }

        return maxWidth
    }

    fun getScreenWidth(context: Context): Int {
        // Throws if the context provides no WindowManager; the result is the display width in
        // pixels.
        val manager = context.getSystemService<WindowManager>()!!
        val display = manager.defaultDisplay
        val point = Point()
        display.getSize(point)

        return point.x
    }

    // Clips the list to the rounded popup background through the private background view.
    @Suppress("PrivateApi")
    fun clipBackground(popupWindow: PopupWindow) {
        try {
            val field = popupWindow
                .javaClass
                .getDeclaredField("mBackgroundView")
            field.isAccessible = true
            (field.get(popupWindow) as ViewGroup).run {
                clipChildren = true
                clipToOutline = true
                outlineProvider = ViewOutlineProvider.BACKGROUND
            }
        } catch (error: Throwable) {
            Timber.e(error)
        }
    }

    /**
     * Subclasses build the adapter that renders the values into rows.
     */
    abstract fun createAdapter(context: Context, values: Array<T>): ArrayAdapter<*>
}
