/*
 * Item callback that, only for search hits, schedules a reference to the hit on the owner's
 * scheduler. The view and index are unused.
 */
package app.core

import android.view.View

class ItemViewHandler(val owner: RenamingPatternCreationDialog) : LambdaBase(3), ActionFunction {

    override fun invoke(item: Item, view: View, i: Int) {
        if (item is SearchHit) {
            val source = Operand.Reference(item)
            owner.viewModel.scheduler.schedule(source)
        }
    }
}
