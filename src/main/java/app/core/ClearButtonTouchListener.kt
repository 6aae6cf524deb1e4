/*
 * Handles touches in the trailing padding strip of an EditText. Touches there are consumed, and
 * when the finger lifts, the view is prepared and the callback receives the target's view.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class ClearButtonTouchListener(
    @JvmField val target: EndIconTouchHandler,
    @JvmField val onClearClick: UnaryFunction<Any, Any>
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view is EditText) {
            // totalPaddingRight includes the right drawable. With width 300 and total padding 48,
            // x from 252 up counts as a hit.
            val isClicked = event.x >= view.width - view.totalPaddingRight
            if (isClicked) {
                if (event.action == MotionEvent.ACTION_UP) {
                    Utils.prepareView(view)
                    onClearClick.invoke(target.view)
                }
                // Consuming the down and move events as well keeps the gesture here, so the lift
                // reaches this listener.
                return true
            }
        }

        return false
    }
}
