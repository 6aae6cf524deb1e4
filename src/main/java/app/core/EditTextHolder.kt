/*
 * View holder that looks up its editText view once and opts out of recycling.
 */
package app.core

import android.view.View
import android.widget.TextView
import com.evrizo.chuprin.tageditor.R

class EditTextHolder<out T : TextView>(view: View) : ItemViewHolder(view) {

    val editText: T = view.findViewById(R.id.editText)

    init {
        setIsRecyclable(false)
    }
}
