/*
 * Property reference for BatchState.progress, shared through one companion instance; get casts the
 * receiver to BatchState before reading it.
 */
package app.core

class ProgressProperty3 : PropertyRef(
    BatchState::class.java,
    "progress",
    "getProgress()Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/BatchOperationProgress;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as BatchState).progress
    }

    companion object {

        val instance: ReadableProperty = ProgressProperty3()
    }
}
