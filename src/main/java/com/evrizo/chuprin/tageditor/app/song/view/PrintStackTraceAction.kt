/*
 * Shared error handler that prints a Throwable's stack trace to standard error.
 */
package com.evrizo.chuprin.tageditor.app.song.view

internal object PrintStackTraceAction: (Throwable) -> Unit {
    override fun invoke(t: Throwable) = t.printStackTrace()
}
