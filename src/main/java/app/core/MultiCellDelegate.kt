/*
 * The layoutType fixed at construction drives every choice here: the layout resource, which bind
 * method runs and whether a click listener is attached. A full bind goes through bindModel and
 * fills the views for types 0, 2 and 4. A payload bind only refreshes type 2, and only when a
 * SuggestionPayload is present. Click handling exists only for types 0 and 1.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

// layoutType selects which kind of cell this delegate lays out and binds
class MultiCellDelegate(val layoutType: Int) : BaseCellDelegate() {
    /**
     * Any value outside 0 to 4, for example 7, falls back to the album artist layout.
     */
    override val layoutRes: Int
        get() = when (layoutType) {
            0 -> R.layout.cell_album_artist
            1 -> R.layout.cell_manual_batch_tag_search_choose_best_tags_suggestion
            2 -> R.layout.cell_entity_info
            3 -> R.layout.cell_file_path_segment_separator
            4 -> R.layout.cell_extracting_tags_from_filename_preview
            else -> R.layout.cell_album_artist
        }

    override fun bindItem(holder: ItemViewHolder, item: Any, cellList: List<Any>) {
        when {
            // For type 2, partial rebinds are handled by checking the payload list; every other
            // type is passed to bindWithPayloads.
            layoutType == 2 -> bindPayloadSuggestion(
                holder as CellViewHolder,
                item as EntityInfoCell,
                cellList
            )

            else -> bindWithPayloads(holder as CellViewHolder, item, cellList)
        }
    }

    /**
     * Only type 2 binds anything here; for any other layoutType the call leaves the cell as it is.
     */
    fun bindWithPayloads(holder: CellViewHolder, item: Any, cellList: List<Any>) {
        when {
            layoutType == 2 -> bindPayloadSuggestion(
                holder,
                item as EntityInfoCell,
                cellList
            )
        }
    }

    /**
     * Full bind for types 0, 2 and 4; any other type goes to unbindCell.
     */
    override fun bindModel(holder: ItemViewHolder, item: Any) {
        when {
            layoutType == 0 -> bindArtistCell(holder as CellViewHolder, item as AlbumArtistCell)
            layoutType == 2 -> bindSuggestionCell(holder as CellViewHolder, item as EntityInfoCell)
            layoutType == 4 -> bindExtractedTagsPreview(
                holder as CellViewHolder,
                item as ExtractedTagsPreview
            )

            else -> unbindCell(holder as CellViewHolder, item)
        }
    }

    /**
     * Runs the same dispatch as bindModel, so types 1 and 3 fall to the Unit branch and bind
     * nothing.
     */
    fun unbindCell(holder: CellViewHolder, item: Any) {
        when {
            layoutType == 0 -> bindArtistCell(holder, item as AlbumArtistCell)
            layoutType == 2 -> bindSuggestionCell(holder, item as EntityInfoCell)
            layoutType == 4 -> bindExtractedTagsPreview(holder, item as ExtractedTagsPreview)
            else -> Unit
        }
    }

    fun bindArtistCell(holder: CellViewHolder, cell: AlbumArtistCell) {
        holder.artistTextView.text = cell.artistName
        holder.artistImageView.transitionName = cell.transitionName
        ArtistImageLoader.loadArtist(holder.artistImageView, cell.artist)
    }

    fun bindPayloadSuggestion(
        holder: CellViewHolder,
        cell: EntityInfoCell,
        cellList: List<Any>
    ) {
        // The cell is rebound only if some entry is a SuggestionPayload; an empty list or a list
        // without one returns with no change.
        cellList.firstOrNull { it is SuggestionPayload } ?: return
        bindSuggestionCell(holder, cell)
    }

    override fun attachClickListener(
        holder: ItemViewHolder,
        clickListener: ItemViewHolder.OnItemClickListener?,
        longClickListener: ItemViewHolder.OnItemLongClickListener?
    ) {
        val cellHolder = holder as CellViewHolder
        when {
            // The artist image view, not the clicked row, is passed to the listener along with the
            // adapter position.
            layoutType == 0 -> cellHolder.itemView.setOnClickListener {
                it.debounceClick()
                clickListener?.onItemClick(cellHolder.artistImageView, cellHolder.adapterPosition)
            }

            layoutType == 1 -> {
                // The listener is attached to the choose button rather than the whole row, and it
                // receives the button, the holder and the click listener.
                val chooseButton = cellHolder.containerView.chooseButton
                chooseButton.setOnClickListener(
                    ChooseButtonClickListener(chooseButton, cellHolder, clickListener)
                )
            }

            else -> Unit
        }
    }

    fun bindSuggestionCell(
        holder: CellViewHolder,
        cell: EntityInfoCell
    ) {
        holder.primaryTextView.text = cell.primaryText
        holder.secondaryTextView.text = cell.secondaryText
        // An empty secondary text hides its view, so no blank line is shown.
        holder.secondaryTextView.setVisible(cell.secondaryText.isNotEmpty())
    }

    fun bindExtractedTagsPreview(holder: CellViewHolder, preview: ExtractedTagsPreview) {
        holder.filenameTextView.text = preview.displayedPath
        holder.extractedTagsTextView.text = preview.extractedTags
        // The tags view and its subheader are shown or hidden together, depending on whether
        // extractedTags is empty.
        holder.extractedTagsTextView.setVisible(preview.extractedTags.isNotEmpty())
        holder.extractedTagsSubheaderTextView.setVisible(preview.extractedTags.isNotEmpty())
    }
}
