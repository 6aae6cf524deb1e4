/*
 * Turns the chip checked on the manual batch tag search screen into a FilterSelected action, which
 * goes out through the fragment's dispatchAction.
 */
package app.core

import app.tageditor.support.ManualBatchTagSearchAction
import app.tageditor.support.ManualBatchTagSearchChip
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class ChipFilterListener(val fragment: ManualBatchTagSearchFragment) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Checks made while the group carries this tag never reach the view model.
        if (group.tag == "VIEW_TAG_IGNORE_CHANGES") return
        // The checked id is compared with each chip view's own id. An id that matches none of them
        // returns early and dispatches nothing; -1, sent when no chip is checked, is one such id.
        val filter = when (checkedId) {
            (fragment.findCachedView(R.id.allTracksChip) as Chip).id -> ManualBatchTagSearchChip.ALL
            (fragment.findCachedView(R.id.foundTracksChip) as Chip).id -> ManualBatchTagSearchChip.FOUND
            (fragment.findCachedView(R.id.notFoundTracksChip) as Chip).id -> ManualBatchTagSearchChip.NOT_FOUND
            else -> null
        } ?: return

        ManualBatchTagSearchFragment.dispatchAction(fragment, ManualBatchTagSearchAction.FilterSelected(filter))
    }

}
