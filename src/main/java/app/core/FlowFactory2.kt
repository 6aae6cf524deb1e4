/*
 * Wraps any download state as Loaded inside an ErrorSource flow.
 */
package app.core

class FlowFactory2 {
    fun createFlow(state: DownloadState): Flow<LoadState2> {
        return ErrorSource(LoadState2.Loaded(state))
    }
}
