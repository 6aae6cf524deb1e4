/*
 * Builds a contextual toolbar from a layout and adds it to the parent with a 200 ms fade. The back
 * button is wired to the navigation callback through HideKeyboardClickListener. The title is
 * shown, or its view is hidden when the title is empty. All the work happens during construction.
 */
package app.core

import android.graphics.Color
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evrizo.chuprin.tageditor.R

class CabToolbar constructor(
    title: String?,
    isTransparent: Boolean,
    navigationClickListener: ResultSupplier<UnitValue?>?,
    parent: ViewGroup?
) {
    val parent: ViewGroup?

    val toolbar: ViewGroup?

    init {
        this.parent = parent
        val inflater: LayoutInflater = LayoutInflater.from(parent!!.context)
        // Inflating with attachToRoot false keeps the view detached until the explicit addView
        // below, after the fade has been set up.
        toolbar = inflater.inflate(R.layout.view_cab_toolbar, parent, false) as ViewGroup
        // A transparent toolbar only clears its background. Otherwise the title loses its
        // background and the back button gets a rounded selection drawable.
        if (isTransparent) {
            toolbar!!.setBackgroundColor(Color.TRANSPARENT)
        } else {
            val titleTextView: AppCompatTextView =
                toolbar!!.findViewById<AppCompatTextView>(R.id.toolbarTitleTextView)
            titleTextView.setBackground(null)
            val backImageView: AppCompatImageView =
                toolbar.findViewById<AppCompatImageView>(R.id.backImageView)
            backImageView.setBackground(
                AndroidUtils.loadDrawable(
                    toolbar.getContext(),
                    R.drawable.bg_selection_transparent_toolbar_button_rounded
                )
            )
        }
        // beginDelayedTransition records the parent's current state, so it must run before addView
        // for the new toolbar to fade in.
        animateTransition()
        parent.addView(toolbar)
        val backImageView: AppCompatImageView =
            toolbar.findViewById<AppCompatImageView>(R.id.backImageView)
        backImageView.setOnClickListener(
            HideKeyboardClickListener(backImageView, navigationClickListener)
        )
        val toolbarTitleTextView: AppCompatTextView =
            toolbar.findViewById<AppCompatTextView>(R.id.toolbarTitleTextView)
        // A null title throws here, and an empty one hides the title view instead of showing blank
        // text.
        if (title!!.isEmpty()) {
            UiUtils.hide(toolbarTitleTextView)
        } else {
            toolbarTitleTextView.setText(title)
        }
    }

    fun animateTransition() {
        val fade: Transition =
            TransitionInflater.from(toolbar!!.context).inflateTransition(android.R.transition.fade)
                .setDuration(200)
        TransitionManager.beginDelayedTransition(parent, fade)
    }
}
