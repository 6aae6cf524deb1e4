/*
 * Function object that wraps an AudioPlaybackState in a PlayerEvent.Selection, shared through one
 * INSTANCE.
 */
package app.core

import app.core.P1ZYFQUaj5ggMGQ0

class PlaybackStateFactory : P1ZYFQUaj5ggMGQ0(
    1,
    PlayerEvent.Selection::class.java,
    "<init>",
    "<init>(Lcom/evrizo/chuprin/tageditor/domain/player/AudioPlaybackState;)V",
    0,
),
    UnaryFunction {

    /**
     * The argument is cast to AudioPlaybackState, so any other type fails with a
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return PlayerEvent.Selection(p1 as AudioPlaybackState)
    }

    companion object {

        @JvmField
        val INSTANCE = PlaybackStateFactory()
    }
}
