package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

import timber.log.Timber

/**
 * Logs the throwable through Timber.Tree.e and does not rethrow it.
 */
class ThrowableHandler(private val receiver: Timber.Tree) : (Throwable) -> Unit {

    override fun invoke(th: Throwable) {
        receiver.e(th)
    }
}
