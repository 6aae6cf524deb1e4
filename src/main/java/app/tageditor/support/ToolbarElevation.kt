/*
 * Raises a toolbar while a scroll view is scrolled down from its top and lowers it again at the
 * top.
 */
package app.tageditor.support

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

/**
 * Lifts the toolbar above the content once the content is scrolled.
 */
object ToolbarElevation {

    fun attach(fragment: Fragment, scrollView: NestedScrollView?, toolbar: View?) {
        if (scrollView == null || toolbar == null) return
        // 4 dp in pixels; for example, a density of 2.75 gives 11 px.
        val elevation = 4 * fragment.resources.displayMetrics.density
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            toolbar.elevation = if (scrollY > 0) elevation else 0f
        })
    }
}
