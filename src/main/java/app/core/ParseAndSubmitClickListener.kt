/*
 * Click handler for the cover art size dialog, which parses the typed size and submits it. The
 * keyboard is hidden first, even when the input is rejected. For example, "512" becomes
 * Config2(512).
 */
package app.core

import android.os.Bundle
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R

class ParseAndSubmitClickListener(
        val view: View,
        val presenter: CoverArtSizeEditingDialogFragment,
        bundle: Bundle?
) : View.OnClickListener {

        override fun onClick(v: View) {

                hideKeyboard(view)

                // Empty or non-numeric input returns before the callback or dismiss
                // run.
                val newConfigValue = (presenter.getContentView()
                        .findViewById<TextInputEditText>(R.id.editText)
                        .text?.toString() ?: "")
                        .toIntOrNull() ?: return

                // The callback runs while the dialog is still shown, and dismiss only follows a
                // value that parsed.
                presenter.callback.onSizeSelected(Config2(newConfigValue))

                presenter.dismiss()
        }
}
