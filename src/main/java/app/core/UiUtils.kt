package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * View helpers shared by the fragments.
 */
object UiUtils {
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows [drawable] at the start of [view]'s text; null removes it. */
    fun setCompoundDrawable(view: TextView, drawable: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun checkNotNull(view: View?): View = requireNotNull(view)

    /** Focuses [view] and shows the soft keyboard for it. */
    fun focusAndShowKeyboard(view: View) = view.showSoftKeyboard()

    /** Ends a running press animation of a clicked view, so the click acts on its resting state. */
    fun beforeClick(view: View) {
        view.animate().cancel()
    }

    /** VISIBLE when [visible], else GONE. */
    fun applyFlag(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A change payload as the list of payloads a bind takes.
     */
    fun asPayload(payload: Any): List<Any> = listOf(payload)
}
