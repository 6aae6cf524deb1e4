/*
 * Holder event for the SeekBar whose touch change has started.
 */
package app.core

import android.widget.SeekBar

data class SeekBarStartChangeEvent(val view: SeekBar) : SeekBarHolder() {
    override fun getSeekBar(): SeekBar {
        return view
    }
}
