package com.evrizo.chuprin.tageditor.app.common.view.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A text input field whose end icon clears the text.
 */
class ClearableTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    init {
        endIconMode = END_ICON_CLEAR_TEXT
    }
}
