package support

import android.content.Context
import android.os.Build
import app.core.AudioFocusHandler
import app.core.AudioFocusRequester
import app.core.AudioFocusRequester2

/**
 * The audio focus handler for this platform: from API 26 an AudioFocusRequest, before it the
 * stream request. [onLossTransient] runs when another app takes the focus for a while, [onGain]
 * when it comes back.
 */
fun AudioFocusController(context: Context, onLossTransient: () -> Unit, onGain: () -> Unit): AudioFocusHandler =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequester2(context, onGain, onLossTransient)
    } else {
        AudioFocusRequester(context, onGain, onLossTransient)
    }
