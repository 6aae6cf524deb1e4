/*
 * Loops playback: when a track finishes, it rewinds the player's MediaPlayer to the start and
 * plays again.
 */
package app.core

import android.media.MediaPlayer

import com.evrizo.chuprin.tageditor.data.player.AudioPlayerImpl
import support.ErrorReporter

class RestartOnCompletionListener(val player: AudioPlayerImpl) : MediaPlayer.OnCompletionListener {

        override fun onCompletion(mp: MediaPlayer) {
            try {
                // This acts on the player's current mediaPlayer rather than the mp argument; a
                // null player skips both steps.
                player.mediaPlayer?.seekTo(0)
            } catch (t: Throwable) {
                ErrorReporter.report()
            }

            // start runs even if the seek threw, since the error is only reported.
            player.mediaPlayer?.start()
        }
    }
