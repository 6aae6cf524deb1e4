/*
 * Binds a text tag field that offers a dropdown of suggestions. The shared text-field binding from
 * TextFieldAdapter runs on every bind, and the suggestion adapter is attached only the first time
 * a given view is bound.
 */
package app.core

import android.widget.ArrayAdapter
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.textfield.DropDownTagFieldTextView

class DropDownTagFieldAdapter(viewType: Int, callback: BinaryFunction<Int, String, UnitValue>) :
    TextFieldAdapter<DropdownField, DropDownTagFieldTextView>(viewType, callback) {

    override fun getLayoutId(): Int {
        return R.layout.view_tag_field_with_dropdown
    }

    override fun bindView(holder: EditTextHolder<DropDownTagFieldTextView>, data: DropdownField) {
        // The base binding must run first, on every bind, before the one-time dropdown setup
        // below.
        super.bindView(holder, data)
        val view = holder.view
        // Flag 7 makes the dropdown set up only once per view
        if (!hasFlag(view, 7.toByte())) {
            val suggestions = data.tagFieldSuggestions
            // With null or empty suggestions no adapter is set, but the view is still flagged
            // below, so it skips this setup on later binds.
            if (!suggestions.isNullOrEmpty()) {
                view.threshold = data.autoCompletionThreshold
                val dropdownAdapter = ArrayAdapter(
                    view.context,
                    R.layout.view_exposed_dropdown_popup_item, suggestions
                )
                view.setAdapter(dropdownAdapter)
            }
            addFlag(view, 7.toByte())
        }
    }
}
