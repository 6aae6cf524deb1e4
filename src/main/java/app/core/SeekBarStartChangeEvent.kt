package app.core

import android.widget.SeekBar

/**
 * Data class equality: two events for the same SeekBar compare equal.
 */
data class SeekBarStartChangeEvent(override val view: SeekBar) : SeekBarHolder()
