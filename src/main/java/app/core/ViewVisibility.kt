package app.core

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and gives up its room in the layout. */
fun View.hide() {
    visibility = View.GONE
}
