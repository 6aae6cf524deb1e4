/*
 * On a long press, shows the text view's current text in a short toast and consumes the event.
 */
package app.core

import android.view.View
import android.widget.TextView
import android.widget.Toast

class CopyTextOnLongClick(val textView: TextView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        Toast.makeText(textView.context, textView.text.toString(), Toast.LENGTH_SHORT).show()
        return true
    }
}
