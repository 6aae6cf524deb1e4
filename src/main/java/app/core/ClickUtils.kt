package app.core

import android.view.View
import androidx.fragment.app.Fragment
import app.tageditor.support.debounceClicks
import timber.log.Timber

/**
 * Ignores further clicks on [view] for a moment, so a double tap acts once.
 */
fun preventDoubleClick(view: View) {
    view.debounceClicks()
}

/**
 * Logs a click on [fragment]'s screen.
 */
fun logClick(fragment: Fragment) {
    Timber.d("Click on %s", fragment.javaClass.simpleName)
}
