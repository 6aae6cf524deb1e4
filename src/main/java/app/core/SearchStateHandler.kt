/*
 * Single-argument callback that casts its argument to MenuItemModel2. It dispatches a Combined
 * view state of the label's source and that model to the fragment.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class SearchStateHandler(val fragment: ManualBatchTagSearchFragment, val labelState: TagValue2.Indexed) : LambdaBase(1), UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        val model: MenuItemModel2 = p1 as MenuItemModel2
        fragment.dispatch(ViewState.Combined(labelState.source, model))
        return Unit
    }
}
