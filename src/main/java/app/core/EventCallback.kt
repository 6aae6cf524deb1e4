/*
 * Receives sync progress updates through one callback taking a nullable Progress.
 */
package app.core

interface EventCallback {
    fun onProgress(progress: SyncState.Progress?)
}
