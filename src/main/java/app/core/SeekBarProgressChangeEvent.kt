/*
 * Carries one seek bar progress change: the new value and whether the user caused it.
 */
package app.core

import android.widget.SeekBar

public data class SeekBarProgressChangeEvent(
    override val view: SeekBar,
    public val progress: Int,
    public val fromUser: Boolean,
) : SeekBarEvent()
