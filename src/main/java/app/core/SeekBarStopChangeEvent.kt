/*
 * Wraps a SeekBar as a SeekBarHolder, returning that same view from getSeekBar.
 */
package app.core

import android.widget.SeekBar

data class SeekBarStopChangeEvent(val view: SeekBar) : SeekBarHolder() {
    override fun getSeekBar(): SeekBar {
        return view
    }
}
