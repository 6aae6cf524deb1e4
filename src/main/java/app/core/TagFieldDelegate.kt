/*
 * Text field adapter for plain tag fields edited in a TagFieldEditText, inflating view_tag_field.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.textfield.TagFieldEditText

/**
 * The background color and the callback pass unchanged to TextFieldAdapter.
 */
class TagFieldDelegate(parentBackgroundColor: Int, callback: BinaryFunction<in Int, in String, UnitValue>) :
    TextFieldAdapter<TagFieldModel.PlainField, TagFieldEditText>(parentBackgroundColor, callback) {

    override fun layoutId(): Int = R.layout.view_tag_field
}
