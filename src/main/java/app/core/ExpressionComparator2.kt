/*
 * A list diff callback whose behaviour is chosen by kind: each supported kind reports its own
 * change payload for matching item pairs, kind 1 also treats any two NoOpCallback items as the
 * same item with the same contents, and every other case defers to the base callback. Kind 2 and
 * unknown kinds yield no payload.
 */
package app.core

class ExpressionComparator2(val kind: Int) : ItemDiffCallback3<Item>() {

    override fun getChangePayload(oldItem: Item, newItem: Item): Any? {
        return when(kind){

            // Both items must share one type; a renaming source paired with a tag field yields
            // null.
            0 -> if (oldItem is RenamingPatternSource && newItem is RenamingPatternSource) {
                CloseUtils.renamed
            } else if (oldItem is CheckableTagField && newItem is CheckableTagField) {
                AnnotationTypes.nameChanged
            } else null

            // Text is checked first, so when text and size both differ only textChanged is
            // reported.
            1 -> if (oldItem is SizedText && newItem is SizedText) {
                if (!UiUtils.isSame(oldItem.text, newItem.text)) {
                    AnnotationTypes.textChanged
                } else if (oldItem.size != newItem.size) {
                    LazyFactory.sizeChanged
                } else null
            } else null

            // Only a pair of the same concrete kind among track, album, file and artist yields a
            // payload, flagged as changed when their getPayload values differ by UiUtils.isSame;
            // any other pair yields null.
            3 -> if (oldItem is MediaItem && newItem is MediaItem) {
                val oldMedia = oldItem
                val newMedia = newItem
                (if (oldMedia is TrackItem && newMedia is TrackItem) {
                    ImageChangedPayload(changed = !UiUtils.isSame(oldMedia.getPayload(), newMedia.getPayload()))
                } else null) ?: if (oldMedia is AlbumItem && newMedia is AlbumItem) {
                    ImageChangedPayload(changed = !UiUtils.isSame(oldMedia.getPayload(), newMedia.getPayload()))
                } else null ?: if (oldMedia is FileItem && newMedia is FileItem) {
                    ImageChangedPayload(changed = !UiUtils.isSame(oldMedia.getPayload(), newMedia.getPayload()))
                } else null ?: if (oldMedia is ArtistItem && newMedia is ArtistItem) {
                    ImageChangedPayload(changed = !UiUtils.isSame(oldMedia.getPayload(), newMedia.getPayload()))
                } else null
            } else null
            
            // Kind 4 covers tag fields and list subheaders; mixed pairs give no payload.
            4 -> if (oldItem is CheckableTagField && newItem is CheckableTagField) {
                AnnotationTypes.nameChanged
            } else if (oldItem is ListSubheaderCell && newItem is ListSubheaderCell) {
                FragmentDialogHelper.headerChanged
            } else null
            else -> null
        }
    }

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return when(kind){
            // Without this, every NoOpCallback pair would fall through to the base comparison.
            1 -> if (oldItem is NoOpCallback && newItem is NoOpCallback) true
                 else super.areItemsTheSame(oldItem = oldItem, newItem = newItem)
            else -> super.areItemsTheSame(oldItem = oldItem, newItem = newItem)
        }
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return when(kind){
            1 -> if (oldItem is NoOpCallback && newItem is NoOpCallback) true
                 else super.areContentsTheSame(oldItem = oldItem, newItem = newItem)
            else -> super.areContentsTheSame(oldItem = oldItem, newItem = newItem)
        }
    }
}
