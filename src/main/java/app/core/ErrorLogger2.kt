/*
 * Logs each Throwable it receives through Timber at error level.
 */
package app.core

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger2 : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
