package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import support.ErrorReporter

/**
 * Holds the audio focus for playback: [requestFocus] asks for it when it is not held,
 * [abandonFocus] gives it back when it is. While held, a gain runs [gain] and a transient loss
 * runs [loss]. Subclasses make the request the platform's way.
 */
abstract class AudioFocusHandler(
    context: Context,
    private val gain: () -> Unit,
    private val loss: () -> Unit
) {
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmField
    var focusGranted = false

    @JvmField
    val listener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> gain()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> loss()
        }
    }

    abstract fun requestFocus(audioAttributes: AudioAttributes, audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Int

    abstract fun abandonFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener)

    /**
     * True when the focus was granted now; false when it was refused, the request failed, or it
     * was already held (no new request is made then).
     */
    fun requestFocus(audioAttributes: AudioAttributes): Boolean {
        if (focusGranted) return false
        val granted = try {
            requestFocus(audioAttributes, listener)
        } catch (e: Throwable) {
            ErrorReporter.report()
            0
        }
        focusGranted = granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return focusGranted
    }

    /**
     * Gives the focus back while it is held; after a failure a later call tries again.
     */
    fun abandonFocus() {
        if (!focusGranted) return
        try {
            abandonFocus(listener)
            focusGranted = false
        } catch (e: Throwable) {
            ErrorReporter.report()
        }
    }
}
