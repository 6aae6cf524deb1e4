/*
 * Builds a full-gain audio focus request from the caller's attributes and listener and keeps it in
 * focusRequest. abandonFocus hands that same object back to the audio manager, so requestFocus
 * must run first.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import support.ErrorReporter

/**
 * Requests and abandons audio focus through an [AudioFocusRequest].
 */
class AudioFocusRequester2 : AudioFocusHandler {
    /**
     * Holds the latest request. Each requestFocus call replaces it, so only the newest request can
     * be abandoned.
     */
    var focusRequest: AudioFocusRequest? = null

    constructor(
        context: Context,
        myActiveJob: () -> Unit,
        videoItem: () -> Unit,
    ) : super(
        context,
        myActiveJob,
        videoItem,
    )

    @RequiresApi(Build.VERSION_CODES.O)
    override fun requestFocus(
        audioAttributes: AudioAttributes,
        audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    ): Int {
        // Delayed gain is refused, so the result is granted or failed, never delayed.
        val request = AudioFocusRequest.Builder(
            AudioManager.AUDIOFOCUS_GAIN,
        ).setAcceptsDelayedFocusGain(false).setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(audioFocusChangeListener).build()
        focusRequest = request
        return audioManager.requestAudioFocus(request)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun abandonFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener) {
        val storedRequest = focusRequest
        if (storedRequest != null) {
            audioManager.abandonAudioFocusRequest(storedRequest)
        } else {
            // Abandoning without a stored request only reports an error.
            ErrorReporter.report()
        }
        // drop reference to listener
        focusRequest = null
    }
}
