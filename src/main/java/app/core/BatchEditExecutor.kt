/*
 * Function object bound to a DataHolder that passes each batch tag editing input on to the
 * holder's data.execute.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class BatchEditExecutor(receiver: DataHolder) : (BatchTagEditingOperationInputData) -> kotlin.Unit,
    FunctionReferenceImpl(1, receiver, DataHolder::class.java, "execute", "execute(Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/inputdata/BatchTagEditingOperationInputData;)V", 0) {
    /**
     * The receiver is cast back to DataHolder, the type given to the constructor.
     */
    override fun invoke(p1: BatchTagEditingOperationInputData) {
        (this.receiver as DataHolder).data.execute(p1)
    }
}
