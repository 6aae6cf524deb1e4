package app.tageditor.support

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

/**
 * Scroll-driven view changes.
 */
object ScrollAnimations {

    /**
     * Lifts [container] (the selection bar) above the content once [scrollView] is scrolled away
     * from the top, and lays it flat again at the top.
     */
    fun bindCabElevation(fragment: Fragment, scrollView: NestedScrollView, container: View) {
        val elevation = 4 * fragment.resources.displayMetrics.density
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            container.elevation = if (scrollY > 0) elevation else 0f
        })
    }
}
