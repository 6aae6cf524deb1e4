/*
 * When the filter state has a sort, registers a back callback on the owner's dialog. The callback
 * is built from the recycler view, that sort and the dialog's view model. UnitValue is returned
 * either way.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class AttachDragHelperAction(
    val owner: DialogInner,
    val state: FilterState
) : ResultSupplier<Any> {

    override fun invoke(): Any {
        state.sort?.let { sort ->
            val dialog = owner.dialog
            val backCallback = dialog.backCallback

            // A missing view yields null here, but a view of another type throws
            // ClassCastException.
            val recyclerView =
                dialog.findCachedViewById(R.id.recyclerView) as AdapterFixRecyclerView?
            val stateHolder = dialog.getViewModel()

            backCallback.add(BackCallbackImpl(backCallback, recyclerView, sort, stateHolder))
        }
        return UnitValue
    }
}
