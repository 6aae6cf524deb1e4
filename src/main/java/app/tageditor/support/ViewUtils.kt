package app.tageditor.support

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Window and list setup of the info screens.
 */
object ViewUtils {

    /**
     * Style 0 draws the screen under a transparent status bar, so the cover art reaches the top.
     */
    fun applyWindowStyle(fragment: Fragment, index: Int) {
        val window = fragment.activity?.window ?: return
        if (index == 0) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * A vertical list inside a scroll view: it lays out all its rows and leaves the scrolling to
     * its parent.
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = null
    }
}
