/*
 * Binds an auto-complete tag field by running the base text-field binding, then giving the view a
 * suggestion threshold and a dropdown adapter over the field's suggestions, once per view.
 */
package app.core

import android.widget.ArrayAdapter
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.textfield.AutoCompleteTagFieldTextView

class AutoCompleteTagFieldDelegate(
  feature: Int,
  callback: BinaryFunction<in Int, in String?, UnitValue?>?
) : TextFieldAdapter<FieldSpec.AutoCompleteField, AutoCompleteTagFieldTextView>(
  feature, callback
) {
  override fun layoutId(): Int {
    return R.layout.view_tag_field_autocomplete
  }

  override fun bindViewHolder(holder: EditTextHolder<AutoCompleteTagFieldTextView>, field: FieldSpec.AutoCompleteField) {
    // The base binding runs on every bind; the block below runs only on a view's first bind.
    super.bindViewHolder(holder, field)
    val textView = holder.view
    // The adapter is set up only once per view; flag 6 marks that it has been done.
    if (!textView.hasFlag(6)) {
      textView.threshold = field.autoCompletionThreshold
      textView.setAdapter(
        ArrayAdapter(
          textView.context, R.layout.view_exposed_dropdown_popup_item, field.tagFieldSuggestions
        )
      )
      // Once this flag is set, a view rebound to another field keeps its first threshold and
      // suggestions.
      textView.addFlag(6)
    }
  }
}
