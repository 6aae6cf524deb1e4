package app.tageditor.support

import app.core.PurchaseParams
import timber.log.Timber

/** The purchase screen was shown, opened from [source]. */
class PurchaseScreenEvent(val source: PurchaseParams.ScreenSource) {
    override fun toString(): String = "purchase_screen{source=${source.name.lowercase()}}"
}

/**
 * Records the screens the user opens (to the app log).
 */
object ScreenEventLogger {
    fun logScreenEvent(event: Any) {
        Timber.i("screen_view %s", event)
    }
}
