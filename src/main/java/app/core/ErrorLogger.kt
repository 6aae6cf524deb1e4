package app.core

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // Errors are dropped unlogged when no log tree is planted.
        if (Timber.treeCount() > 0) {
            // The message has no placeholders, so no arguments.
            val args = arrayOf<Any?>()
            Timber.e(e, "An error occurred during retrieving changelog", *args)
        }
    }
}
