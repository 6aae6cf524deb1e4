package app.tageditor.support

import android.view.View
import androidx.core.view.doOnPreDraw

/**
 * Runs work just before a view is next drawn, when it has its final size.
 */
object PreDrawUtils {

    fun runOnPreDraw(view: View, action: () -> Unit) {
        view.doOnPreDraw { action() }
    }
}

/**
 * Starts the fragment's postponed enter transition.
 */
class StartTransitionAction(
    private val view: View,
    private val fragment: androidx.fragment.app.Fragment
) : () -> Unit {

    override fun invoke() {
        fragment.startPostponedEnterTransition()
    }
}
