package app.core

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment

class ChipFilterListener(val fragment: ManualBatchTagSearchFragment) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Checks made while the group carries this tag never reach applyFilter.
        if (group.tag == "VIEW_TAG_IGNORE_CHANGES") return
        // An unmatched id returns early, including NO_ID when every chip is unchecked.
        val filter = when (checkedId) {
            (fragment.findCachedViewById(R.id.allTracksChip) as Chip).id -> TrackFilter.ALL_TRACKS
            (fragment.findCachedViewById(R.id.foundTracksChip) as Chip).id -> TrackFilter.FOUND_TRACKS
            (fragment.findCachedViewById(R.id.notFoundTracksChip) as Chip).id -> TrackFilter.NOT_FOUND_TRACKS
            else -> null
        } ?: return

        fragment.applyFilter(ViewState.Loaded(filter))
    }

}
