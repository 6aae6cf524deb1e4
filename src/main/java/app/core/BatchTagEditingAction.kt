/*
 * No-argument callback that dispatches the default app state to the batch tag editing fragment.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

internal class BatchTagEditingAction(private val fragment: BatchTagEditingFragment) : () -> Unit {
    override fun invoke() {
        fragment.dispatch(AppState.Default)
    }
}
