package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

import timber.log.Timber.Tree as Logger

/**
 * Logs the throwable through Logger.e and does not rethrow it.
 */
class ThrowableHandler(private val receiver: Logger) : (Throwable) -> Unit {

    override fun invoke(th: Throwable) {
        receiver.e(th)
    }
}
