/*
 * Maps an ItemListState to a completed ConstraintState that keeps the state's count and names.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

object BatchProgressMapper : FunctionReferenceImpl(1, ItemListState::class.java, "toBatchOperationResultProgress", "toBatchOperationResultProgress()Lcom/evrizo/chuprin/tageditor/domain/batchoperation/model/BatchOperationResult\$Progress;", 0), (ItemListState) -> Any? {
    override fun invoke(state: ItemListState): ConstraintState.CompleteState {
        // The middle argument is always an empty list, so no entries are carried over in that
        // slot.
        return ConstraintState.CompleteState(state.count, emptyList(), state.names)
    }
}
