/*
 * Turns a ChipGroup checked-chip change into a ChipMode and forwards it to the callback, resolving
 * the three chips from the view holder's item view.
 */
package app.core

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evrizo.chuprin.tageditor.R

class ChipSelectionListener(
    val callback: TagMatchModeCell,
    val host: CellViewHolder
) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Checks made while the group carries this tag are not reported
        if (group.tag == "VIEW_TAG_IGNORE_CHANGES") return
        // Chips are looked up again on every change; an unmatched id, such as View.NO_ID when the
        // group is cleared, yields null, so no callback fires.
        val selection = when (checkedId) {
            host.itemView.findViewById<Chip>(R.id.tagsChip).id -> ChipMode.TAGS_ONLY
            host.itemView.findViewById<Chip>(R.id.coverArtsChip).id -> ChipMode.COVER_ARTS_ONLY
            host.itemView.findViewById<Chip>(R.id.tagsAndCoverArtsChip).id -> ChipMode.TAGS_AND_COVER_ARTS
            else -> null
        }
        selection?.let { callback.onSelectionChanged(it) }
    }
}
