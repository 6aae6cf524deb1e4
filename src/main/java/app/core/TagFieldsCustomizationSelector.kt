package app.core

import app.tageditor.support.TagFieldsCustomizationAction
import com.evrizo.chuprin.tageditor.app.tagfields.view.TagFieldsCustomizationFragment

/**
 * Forwards a selected start and end range to the fragment as a Move action.
 */
internal class TagFieldsCustomizationSelector(
        private val mFragment: TagFieldsCustomizationFragment
) : (Int, Int) -> Unit {
    override fun invoke(start: Int, end: Int) {
        mFragment dispatchEvent TagFieldsCustomizationAction.Move(start, end)
    }
}
