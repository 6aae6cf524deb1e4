/*
 * Handles audio focus through AudioManager's stream-based request and abandon calls, passing in
 * the gain and loss callbacks it receives.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager

internal class AudioFocusRequester(context: Context,
                                   gain: () -> Unit,
                                   loss: () -> Unit) : AudioFocusHandler(context, gain, loss) {
    /**
     * audioAttrs is not read. The request asks for full focus on the music stream.
     */
    override fun requestFocus(audioAttrs: AudioAttributes, listener: AudioManager.OnAudioFocusChangeListener): Int
            = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

    override fun abandonFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        audioManager.abandonAudioFocus(listener)
    }
}
