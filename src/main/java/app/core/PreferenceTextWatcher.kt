package app.core

import android.text.Editable
import android.text.TextWatcher

class PreferenceTextWatcher(@JvmField val host: EditTextHolder, @JvmField val prefs: TextFieldAdapter) :
    TextWatcher {

    /**
     * Don't do anything
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Don't do anything
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Save changes to prefs, unless the view carries flag 3; the view is marked with flag 100 first.
     */
    override fun afterTextChanged(editable: Editable?) {
        // A null editable is ignored, and nothing is saved while the view carries flag 3.
        if (editable != null && !prefs.hasFlag(host.view, 3.toByte())) {
            // Flag 100 is set before saveText runs, so it is already present during the save
            // callback.
            prefs.addFlag(host.view, 100.toByte())
            prefs.callback.saveText(host.key(), editable.toString())
        }
    }

}
