/*
 * Lets subclasses expose a SeekBar to callers that do not know the concrete holder.
 */
package app.core

import android.widget.SeekBar

abstract class SeekBarHolder {
    abstract fun getSeekBar(): SeekBar
}
