/*
 * Property reference to BatchState.progress; get casts the receiver to BatchState and reads its
 * progress.
 */
package app.core

internal object ProgressProperty2 : PropertyReferenceBase(
    BatchState::class.java,
    "progress",
    "getProgress()Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/BatchOperationProgress;",
    0
) {

    override fun get(receiver: Any?): Any? = (receiver as BatchState).progress
}
