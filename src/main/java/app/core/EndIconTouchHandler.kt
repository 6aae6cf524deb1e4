package app.core

import android.widget.TextView

/*
  calls handleOnEndIconClick from a touch listener set on the view
 */
abstract class EndIconTouchHandler<TV : TextView>(
    val view: TV,
) {
    init {
        val listener = ClearButtonTouchListener(
            this,
            ::handleOnEndIconClick
        )
        // This replaces any touch listener that was already set on the view.
        view.setOnTouchListener(listener)
    }

    abstract fun handleOnEndIconClick(view: TV)

}
