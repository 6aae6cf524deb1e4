/*
 * Inflates and binds RecyclerView cells for one view type per delegate instance, with the
 * constructor's viewType choosing the layout, the model binding and the click wiring. A full bind
 * goes through bindModel, which casts the generic Item to the model class of that type and fills
 * the views. A partial bind, when payloads are present, goes through bindTagSearchPayload or
 * bindTrackNumber and touches only the views a payload names. Click handlers report the holder's
 * adapter position, read when the click happens, to the listeners supplied by the adapter.
 */
package app.core

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import com.evrizo.chuprin.tageditor.R
import app.core.ItemViewHolder.OnItemClickListener
import app.core.ItemViewHolder.OnItemLongClickListener
import kotlinx.android.synthetic.main.cell_file_info.view.absolutePathCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.bitRateCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.coverArtCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.durationCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.fileSizeCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.formatCaptionTextView
import kotlinx.android.synthetic.main.cell_file_info.view.sampleRateCaptionTextView
import kotlinx.android.synthetic.main.cell_help_question.view.titleTextView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.imageView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.menuButton
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.primaryTextView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.secondaryTextView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.tagMatchChosenImageView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.tagSearchInfoTextView
import kotlinx.android.synthetic.main.cell_manual_batch_tag_search_track.view.tertiaryTextView
import kotlinx.android.synthetic.main.cell_pattern_variable.view.descriptionTextView
import kotlinx.android.synthetic.main.cell_pattern_variable.view.variableTextView
import kotlinx.android.synthetic.main.cell_renaming_pattern.view.deleteImageView
import kotlinx.android.synthetic.main.cell_renaming_pattern.view.textView
import kotlinx.android.synthetic.main.cell_sorting_apply_button.view.applyButton
import kotlinx.android.synthetic.main.cell_track_with_number.view.oldTrackNumberTextView
import kotlinx.android.synthetic.main.cell_track_with_number.view.trackNumberTextView
import kotlinx.android.synthetic.main.cell_track_with_number.view.trackTitleTextView
import kotlinx.android.synthetic.main.cell_zero_data.view.button
import kotlinx.android.synthetic.main.cell_zero_data.view.zeroDataView

/**
 * The viewType passed in must match one of the companion constants, and the items later given to
 * the bind methods must be of the model class that type casts to, or the casts throw
 * ClassCastException.
 */
class CellAdapterDelegate(private val viewType: Int) : BaseCellDelegate() {

    /**
     * Maps the view type to a layout; any value without its own branch, including
     * VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK (0), gets the manual batch tag search layout.
     */
    @LayoutRes
    override fun getLayoutResId(): Int {
        return when (viewType) {
            VIEW_TYPE_PATTERN_VARIABLE -> R.layout.cell_pattern_variable
            VIEW_TYPE_ZERO_DATA -> R.layout.cell_zero_data
            VIEW_TYPE_FILE_INFO -> R.layout.cell_file_info
            VIEW_TYPE_HELP_QUESTION -> R.layout.cell_help_question
            VIEW_TYPE_TRACK_WITH_NUMBER -> R.layout.cell_track_with_number
            VIEW_TYPE_RENAMING_PATTERN -> R.layout.cell_renaming_pattern
            VIEW_TYPE_SORTING_APPLY_BUTTON -> R.layout.cell_sorting_apply_button
            else -> R.layout.cell_manual_batch_tag_search_track
        }
    }

    /**
     * Entry point for a bind: a full bind when payloads are empty, otherwise a payload bind for
     * the two types that support partial updates.
     */
    override fun bindItem(holder: ItemViewHolder, item: Item, payloads: List<Any>) {
        // The local cast shadows the parameter so the calls below resolve to the CellViewHolder
        // overloads.
        val holder = holder as CellViewHolder

        // An empty payload list asks for a full bind of the cell.
        if (payloads.isEmpty()) {
            bindModel(holder, item)
            return
        }

        // Only tag search and track number cells react to payloads here; other types go to
        // bindPayloads, whose when has no branch for them, so nothing is redrawn.
        when (viewType) {
            VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK -> {
                item as TagSearchItem
                bindTagSearchPayload(holder, item, payloads)
            }
            VIEW_TYPE_TRACK_WITH_NUMBER -> {
                item as TrackNumberChange
                bindTrackNumber(holder, item, payloads)
            }
            else -> bindPayloads(holder, item, payloads)
        }
    }

    /**
     * Full bind for callers holding only an ItemViewHolder; each branch casts the item to the
     * model class of the view type.
     */
    override fun bindModel(holder: ItemViewHolder, item: Item) {
        val holder = holder as CellViewHolder
        return when (viewType) {
            VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK -> {
                item as TagSearchItem
                bindTagSearchItem(holder, item)
            }
            VIEW_TYPE_PATTERN_VARIABLE -> {
                item as PatternVariable
                bindPatternVariable(holder, item)
            }
            VIEW_TYPE_ZERO_DATA -> {
                item as ZeroDataItem
                bindZeroData(holder, item)
            }
            VIEW_TYPE_FILE_INFO -> {
                item as FileInfo
                bindFileInfo(holder, item)
            }
            VIEW_TYPE_HELP_QUESTION -> {
                item as HelpQuestionCell
                holder.containerView.titleTextView.setText(item.title)
            }
            VIEW_TYPE_TRACK_WITH_NUMBER -> {
                item as TrackNumberChange
                bindTrackWithNumber(holder, item)
            }
            VIEW_TYPE_RENAMING_PATTERN -> {
                item as RenamingPatternCell
                bindTextItem(holder, item)
            }
            else -> bindModel(holder, item)
        }
    }

    /**
     * Full bind for a CellViewHolder; a view type without a branch here leaves the cell untouched.
     */
    override fun bindModel(holder: CellViewHolder, item: Item) {
        when (viewType) {
            VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK -> {
                item as TagSearchItem
                bindTagSearchItem(holder, item)
            }
            VIEW_TYPE_PATTERN_VARIABLE -> {
                item as PatternVariable
                bindPatternVariable(holder, item)
            }
            VIEW_TYPE_ZERO_DATA -> {
                item as ZeroDataItem
                bindZeroData(holder, item)
            }
            VIEW_TYPE_FILE_INFO -> {
                item as FileInfo
                bindFileInfo(holder, item)
            }
            VIEW_TYPE_HELP_QUESTION -> {
                item as HelpQuestionCell
                holder.containerView.titleTextView.setText(item.title)
            }
            VIEW_TYPE_TRACK_WITH_NUMBER -> {
                item as TrackNumberChange
                bindTrackWithNumber(holder, item)
            }
            VIEW_TYPE_RENAMING_PATTERN -> {
                item as RenamingPatternCell
                bindTextItem(holder, item)
            }
        }
    }

    /**
     * Destructuring follows the component order of ZeroDataItem: icon, title, button text,
     * description, then the visible flag.
     */
    private fun bindZeroData(holder: CellViewHolder, item: ZeroDataItem) {
        val (icon, titleId, buttonTextId, descriptionId, visible) = item
        with(holder.containerView.zeroDataView) {
            titleView.setText(titleId)
            // Each optional part is shown only when its resource id is non-null, so a recycled
            // cell never keeps a button, icon or description from a previous item.
            buttonTextId?.let { actionButton.setText(it) }
            actionButton.setVisible(buttonTextId != null)
            icon?.let { iconView.setImageResource(it) }
            iconView.setVisible(icon != null)
            descriptionId?.let { descriptionView.setText(it) }
            descriptionView.setVisible(descriptionId != null)
        }
        val view = holder.itemView
        // A visible item runs the height animation; otherwise the height goes back to
        // WRAP_CONTENT, so any fixed height left on a recycled view is cleared.
        if (visible) {
            view.animateHeight(HeightAnimatorListener(view))
        } else {
            view.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
    }

    private fun bindFileInfo(holder: CellViewHolder, item: FileInfo) {
        with(holder.containerView) {
            formatCaptionTextView.text = item.format
            bitRateCaptionTextView.text = item.bitRate
            fileSizeCaptionTextView.text = item.fileSize
            coverArtCaptionTextView.text = item.coverArt
            durationCaptionTextView.text = item.duration
            sampleRateCaptionTextView.text = item.sampleRate
            absolutePathCaptionTextView.text = item.absolutePath
        }
    }

    /**
     * Shows the pattern text produced by formattedPattern on the renaming pattern cell.
     */
    private fun bindTextItem(holder: CellViewHolder, item: RenamingPatternCell) {
        holder.containerView.textView.text = item.formattedPattern()
    }

    private fun bindPatternVariable(holder: CellViewHolder, item: PatternVariable) {
        with(holder.containerView) {
            variableTextView.text = item.variable
            descriptionTextView.text = item.description
        }
    }

    /**
     * Full bind of a tag search row: info text, match marker, three text lines and the cover
     * image.
     */
    private fun bindTagSearchItem(holder: CellViewHolder, item: TagSearchItem) {
        bindTagSearchInfo(holder.containerView.tagSearchInfoTextView, item)
        holder.containerView.tagMatchChosenImageView.setVisible(item.matchChosen)
        holder.containerView.primaryTextView.text = item.primaryText
        holder.containerView.tertiaryTextView.text = item.tertiaryText
        holder.containerView.secondaryTextView.text = item.secondaryText
        val imageView = holder.containerView.imageView

        // A full file reference loads with an error bubble drawable as fallback, while a plain
        // reference goes through the track cell loader.
        when (val cover = item.cover) {
            is FileReference.FullFileReference -> ImageLoader.loadWithError(
                view = imageView,
                cover = cover,
                errorResId = R.drawable.ic_list_cell_track_cell_error_bubble)
            is FileReference.PlainFileReference -> ImageLoader.TrackImageLoader.loadTrackCell(
                view = imageView,
                cover = cover)
        }
    }

    /**
     * Updates only the new track number, and only when a TrackNumberPayload is in the list; title
     * and old number keep what the last full bind set.
     */
    private fun bindTrackNumber(holder: CellViewHolder, item: TrackNumberChange, payloads: List<Any>) {
        if (payloads.any { it is TrackNumberPayload })
            holder.containerView.trackNumberTextView.text = item.newTrackNumber
    }

    /**
     * Payload bind for a CellViewHolder; like the dispatch in bindItem, it handles only the tag
     * search and track number types.
     */
    override fun bindPayloads(holder: CellViewHolder, item: Item, payloads: List<Any>) {
        when (viewType) {
            VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK -> {
                item as TagSearchItem
                bindTagSearchPayload(holder, item, payloads)
            }
            VIEW_TYPE_TRACK_WITH_NUMBER -> {
                item as TrackNumberChange
                bindTrackNumber(holder, item, payloads)
            }
        }
    }

    /**
     * The checks run in order, so tagSearchPayload wins when both payloads are present; it
     * refreshes the info text as well as the match marker, while tagMatchPayload refreshes only
     * the marker.
     */
    private fun bindTagSearchPayload(holder: CellViewHolder, item: TagSearchItem, payloads: List<Any>) {
        when {
            payloads.contains(tagSearchPayload) -> {
                bindTagSearchInfo(holder.containerView.tagSearchInfoTextView, item)
                holder.containerView.tagMatchChosenImageView.setVisible(item.matchChosen)
            }
            payloads.contains(tagMatchPayload) -> {
                holder.containerView.tagMatchChosenImageView.setVisible(item.matchChosen)
            }
        }
    }

    /**
     * Hides the info view when infoText is empty; when hidden, its old text and color are left in
     * place.
     */
    private fun bindTagSearchInfo(view: AppCompatTextView, item: TagSearchItem) {
        val context = view.context
        view.apply {
            setVisible(item.infoText.isNotEmpty())

            if (item.infoText.isNotEmpty()) {
                text = item.infoText

                // An explicit infoColor wins; when it is null the theme's textColorSecondary is
                // used, with Color.BLACK passed as the fallback value.
                item.infoColor?.let { setTextColor(it) }
                    ?: setTextColor(AppUtils.resolveThemeAttr(context, android.R.attr.textColorSecondary, Color.BLACK))
            }
        }
    }

    /**
     * Full bind of a track renumbering row; the old number view is hidden when oldTrackNumber is
     * empty, so a row with no previous number shows only the new one.
     */
    private fun bindTrackWithNumber(holder: CellViewHolder, item: TrackNumberChange) {
        holder.containerView.trackTitleTextView.text = item.title
        holder.containerView.trackNumberTextView.text = item.newTrackNumber
        holder.containerView.oldTrackNumberTextView.text = item.oldTrackNumber
        holder.containerView.oldTrackNumberTextView.setVisible(item.oldTrackNumber.isNotEmpty())
    }

    /**
     * Wires clicks for the holder; the cast requires the adapter to create CellViewHolder
     * instances for this delegate.
     */
    override fun attachClickListeners(
        holder: ItemViewHolder,
        clickListener: OnItemClickListener?,
        longClickListener: OnItemLongClickListener?
    ) {
        attachListeners(holder as CellViewHolder, clickListener, longClickListener)
    }

    private fun attachListeners(
        holder: CellViewHolder,
        clickListener: OnItemClickListener?,
        longClickListener: OnItemLongClickListener?
    ) {
        // Shared item click helper; the position is read from bindingAdapterPosition when the
        // click happens, so it stays right after items move.
        fun addOnItemClickListener() {
            val view = holder.itemView
            view.setOnClickListener { v ->
                preventDoubleClick(view)
                clickListener?.onItemClick(v, holder.bindingAdapterPosition)
            }
        }

        // Each view type picks which views are clickable; FILE_INFO and TRACK_WITH_NUMBER have no
        // branch and get no listeners.
        when (viewType) {
            VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK -> {
                addOnItemClickListener()
                val menuButton = holder.containerView.menuButton
                // The menu button reports through the same click listener as the row, and the
                // handler can tell them apart by the view it receives; the cast needs the button
                // to be an AppCompatImageView.
                menuButton.setOnClickListener { v ->
                    preventDoubleClick(menuButton)
                    val imageView = v as AppCompatImageView
                    clickListener?.onItemClick(imageView, holder.bindingAdapterPosition)
                }
            }
            VIEW_TYPE_PATTERN_VARIABLE -> {
                // A long press is consumed (returns true) even when neither listener is set.
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        // The click listener is called only when the long-click call yields null,
                        // as it does when no long-click listener is set.
                        longClickListener?.onItemLongClick(v, holder.bindingAdapterPosition)
                            ?: clickListener?.onItemClick(v, holder.bindingAdapterPosition)

                        return true
                    }
                })
                val view = holder.itemView
                // A plain tap follows the same rule as a long press, so both gestures reach the
                // same listener.
                view.setOnClickListener { v ->
                    preventDoubleClick(view)
                    longClickListener?.onItemLongClick(v, holder.bindingAdapterPosition)
                        ?: clickListener?.onItemClick(v, holder.bindingAdapterPosition)
                }
            }
            VIEW_TYPE_HELP_QUESTION -> {
                val view = holder.itemView
                view.setOnClickListener {
                    preventDoubleClick(view)
                    clickListener?.onItemClick(it, holder.bindingAdapterPosition)
                }
            }
            VIEW_TYPE_ZERO_DATA -> {
                // Only the action button inside the zero data view is clickable, not the whole
                // cell.
                val button = holder.containerView.button
                button.setOnClickListener { view ->
                    preventDoubleClick(button)
                    clickListener?.onItemClick(view, holder.bindingAdapterPosition)
                }
            }
            VIEW_TYPE_RENAMING_PATTERN -> {
                val deleteImageView = holder.containerView.deleteImageView
                // Tapping the delete icon reports the icon view, which the click handler can use
                // to tell it apart from other clicks.
                deleteImageView.setOnClickListener {
                    preventDoubleClick(deleteImageView)
                    clickListener?.onItemClick(it, holder.bindingAdapterPosition)
                }
                // A long press calls the long-click listener and then the click listener, each
                // only if it is set.
                holder.itemView.setOnLongClickListener {
                    longClickListener?.onItemLongClick(it, holder.bindingAdapterPosition)
                    clickListener?.onItemClick(it, holder.bindingAdapterPosition)
                    return@setOnLongClickListener true
                }
            }
            VIEW_TYPE_SORTING_APPLY_BUTTON -> {
                // The apply button reports its own view and the cell's adapter position.
                val button = holder.containerView.applyButton
                button.setOnClickListener { view ->
                    preventDoubleClick(button)
                    clickListener?.onItemClick(view, holder.bindingAdapterPosition)
                }
            }
        }
    }

    private companion object {
        // Cell kinds handled by this delegate; each selects its own layout and binding.
        const val VIEW_TYPE_MANUAL_TAG_SEARCH_TRACK = 0
        const val VIEW_TYPE_PATTERN_VARIABLE = 1
        const val VIEW_TYPE_ZERO_DATA = 2
        const val VIEW_TYPE_FILE_INFO = 3
        const val VIEW_TYPE_HELP_QUESTION = 4
        const val VIEW_TYPE_TRACK_WITH_NUMBER = 5
        const val VIEW_TYPE_RENAMING_PATTERN = 6
        const val VIEW_TYPE_SORTING_APPLY_BUTTON = 7
    }
}
