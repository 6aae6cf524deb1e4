package app.core

import com.evrizo.chuprin.tageditor.app.tagfields.view.TagFieldsCustomizationFragment

/**
 * Forwards a selected start and end range to the fragment as a RangeAction.
 */
internal class TagFieldsCustomizationSelector(
        private val mFragment: TagFieldsCustomizationFragment
) : (Int, Int) -> Unit {
    override fun invoke(start: Int, end: Int) {
        mFragment.dispatch(Action.RangeAction(start, end))
    }
}
