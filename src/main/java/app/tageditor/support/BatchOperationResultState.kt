package app.tageditor.support

import java.io.Serializable

/**
 * Progress of a batch operation (tag editing, renaming, deletion, rescan) as the main activity
 * shows it: how many of [total] items succeeded and failed so far.
 */
sealed class BatchOperationResultState : Serializable {

    abstract val total: Int
    abstract val succeeded: Int
    abstract val failed: Int

    data class Progress(override val total: Int, override val succeeded: Int, override val failed: Int) : BatchOperationResultState()

    data class Finished(override val total: Int, override val succeeded: Int, override val failed: Int) : BatchOperationResultState()
}

/**
 * Arguments of [BatchOperationResultDialog]: the request code its listener gets back and the state
 * to show first.
 */
data class BatchOperationResultDialogArgs(val requestCode: Int, val state: BatchOperationResultState) : Serializable

/**
 * A screen that wants to know when the user confirmed a finished batch operation.
 */
interface BatchOperationResultHandler {

    fun onBatchOperationFinished(result: BatchOperationResultState.Finished)
}
