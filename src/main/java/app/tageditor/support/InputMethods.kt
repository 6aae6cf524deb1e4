package app.tageditor.support

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * The input method manager of the fragment's context, null when the fragment is detached.
 */
fun inputMethodManager(fragment: Fragment): InputMethodManager? =
    fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
