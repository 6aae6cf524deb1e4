package app.core

import timber.log.Timber

/**
 * Records an error that was caught and let pass.
 */
object ErrorLog {

    @JvmStatic
    fun record(e: Throwable) {
        Timber.w(e)
    }
}
