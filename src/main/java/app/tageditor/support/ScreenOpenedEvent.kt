package app.tageditor.support

import app.core.ScreenViewEvent
import timber.log.Timber

/**
 * A screen was opened from [source].
 */
data class ScreenOpenedEvent(val source: ScreenViewEvent.ScreenSource)

/**
 * Where the screens report themselves opened; it writes to the log.
 */
object ScreenAnalytics {
    fun log(event: ScreenOpenedEvent) {
        Timber.i("Screen opened from %s", event.source)
    }
}
