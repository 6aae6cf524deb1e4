/*
 * Renders a list cell of three chips for choosing a tag-match mode. A ChipSelectionListener is
 * attached once when the view is created. Binding then checks the chip for item.mode and decorates
 * the chip for item.modeWithChosenResult with a check icon. Full binds and MODE_CHANGED payload
 * binds both go through bindView.
 */
package app.core

import android.content.res.ColorStateList
import androidx.core.view.get
import com.google.android.material.chip.Chip
import com.evrizo.chuprin.tageditor.R
import kotlinx.android.synthetic.main.cell_tag_mathces_mode.*

class TagMatchModeCell(
    val onSelectionChanged: (ChipMode) -> Unit
) : BaseCellDelegate() {

    // Maps each ChipMode to its chip in the holder; the when is exhaustive, so a new enum value
    // will not compile until it is given a chip.
    fun findChip(
        holder: CellViewHolder, mode: ChipMode
    ): Chip = when (mode) {
        ChipMode.TAGS_ONLY -> holder.tagsChip
        ChipMode.COVER_ARTS_ONLY -> holder.coverArtsChip
        ChipMode.TAGS_AND_COVER_ARTS -> holder.tagsAndCoverArtsChip
    }

    // Attaches the selection listener once per created view; the listener receives this delegate
    // and the holder.
    override fun onViewCreated(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        (holder as CellViewHolder).chipsGroup.setOnCheckedChangeListener(
            ChipSelectionListener(holder = holder, delegate = this)
        )
    }

    override fun bind(
        holder: ItemViewHolder, item: Any, payloads: List<Any>
    ) = bind(
        holder = holder as CellViewHolder,
        item = item as ChipModeItem,
        payloads = payloads
    )

    override fun bindItem(
        holder: ItemViewHolder, item: Any
    ) = bindView(
        holder = holder as CellViewHolder,
        item = item as ChipModeItem
    )

    override fun getLayoutId(): Int {
        return R.layout.cell_tag_mathces_mode
    }

    private fun bind(
        holder: CellViewHolder,
        item: ChipModeItem,
        payloads: List<Any>
    ) {
        // Rebinds only for a MODE_CHANGED payload; any other payloads, including an empty list,
        // leave the view untouched here.
        if (payloads.contains(
                AnnotationCollector.MODE_CHANGED
            )
        ) bindView(holder = holder, item = item)

    }

    fun bindView(
        holder: CellViewHolder, item: ChipModeItem
    ) {
        val currentModeChip = findChip(
            holder = holder,
            mode = item.mode
        )
        // Only re-checks when the group's checked chip differs from the chip for item.mode.
        if (currentModeChip.id != holder.chipsGroup.checkedChipId) {
            holder.chipsGroup.apply {
                // The group carries this tag only while the chip is checked from code, and the tag
                // is reset to null right after, which marks the change as programmatic.
                setTag(
                    "VIEW_TAG_IGNORE_CHANGES"
                )
                CgNSGVIfezzyuR(currentModeChip.id)
                tag = null
            }
        }
        val currentMode = item.mode
        val chipModeWithChosenResult = item.modeWithChosenResult
        val chipWithChosenResult = chipModeWithChosenResult?.let {
            findChip(holder = holder, mode = it)
        }
        // Without a chosen result, every child is cast to Chip, and its close icon is hidden when
        // the condition evaluates to true; a null receiver leaves the icon unchanged.
        if (chipWithChosenResult == null) {
            for (index in 0 until holder.chipsGroup.childCount) {
                holder.chipsGroup[index].let { view ->
                    with(view as Chip) {
                        if (HRNBIuVQ2Vb19z?.LDlX8tZTAH9EQ6 == true) {
                            isCloseIconVisible = false
                        }
                    }
                }
            }
        } else {
            // With a chosen result, only that chip gets a visible check icon; the other chips keep
            // their previous close-icon state.
            with(chipWithChosenResult) {
                isCloseIconVisible = true
                closeIcon = AndroidUtils.loadDrawable(
                    context = context, id = R.drawable.ic_check_circle
                )
                // The tint is the theme background colour when the chosen-result mode equals the
                // current mode, and green otherwise: with mode TAGS_ONLY and result
                // COVER_ARTS_ONLY, the cover-arts chip shows a green icon.
                closeIconTint = ColorStateList.valueOf(
                    if (currentMode == chipModeWithChosenResult) {
                        AndroidUtils.resolveColorAttr(
                            context = context,
                            attr = android.R.attr.colorBackground
                        )
                    } else ResourceCache.getColor(
                        context = context,
                        id = R.color.colorPositiveGreen300
                    )
                )
                closeIconSize = AndroidUtils.dimenToPixels(
                    context = context,
                    id = R.dimen.size_chosen_tag_match_mode_indicator
                )
            }
        }
    }
}
