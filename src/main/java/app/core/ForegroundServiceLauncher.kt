package app.core

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.tageditor.support.Request
import app.tageditor.support.Store

/**
 * Starts a batch operation: the request goes to the operation's [holder], then its foreground
 * [service] is started, which takes it from there.
 */
class ForegroundServiceLauncher<R : Request>(
    private val context: Context,
    private val service: Class<out Service>,
    private val holder: Store<R>
) {

    fun launch(request: R) {
        holder.submit(request)
        ContextCompat.startForegroundService(context, Intent(context, service))
    }
}
