package app.core

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Makes a fragment's view from its layout, with the fragment's own (themed) inflater.
 */
object AnnotationCollector {

    fun collect(fragment: Fragment, layoutId: Int): View = fragment.layoutInflater.inflate(layoutId, null, false)
}
