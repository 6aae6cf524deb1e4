/*
 * Appends the variable text of a tapped SearchHit to the end of the dialog's editText field and
 * leaves the cursor after it.
 */
package app.core

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R

class AppendTextAction(private val fragment: RenamingPatternCreationDialog) :
    ActionFunction<Item, View, Int, Unit> {

    override fun invoke(item: Item, view: View, index: Int) {
        when (item) {
            is SearchHit -> {
                val et = fragment.rootView.findViewById<TextInputEditText>(R.id.editText)
                val str = et.text?.toString()
                // Null field text counts as empty, so the variable text alone becomes the content.
                val text = buildString { append(str.orEmpty()).append(item.variable.text) }
                et.setText(text)

                et.setSelection(text.length)
            }
        }
    }
}
