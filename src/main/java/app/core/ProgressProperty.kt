/*
 * Property reference object that casts its receiver to BatchOperation and returns its progress.
 */
package app.core

object ProgressProperty : PropertyReference1(BatchOperation::class.java, "progress", "getProgress()Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/BatchOperationProgress;", 0) {
   public override fun get(receiver: Any): Any {
      return (receiver as BatchOperation).progress
   }
}
