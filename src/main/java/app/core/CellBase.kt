/*
 * Models three kinds of selectable cell. Two of them delegate to a MediaItem2 and take their tag
 * match from it, and the third holds a cover art URL and tag match directly.
 */
package app.core

/**
 * isChosen is only a constructor argument here, and each subclass keeps its own isChosen property.
 */
sealed class CellBase(isChosen: Boolean) {

    abstract val isSelectable: Boolean

    data class Tags(val tagsCellDelegate: MediaItem2, val isChosen: Boolean) :
        CellBase(isChosen),
        KeyedCell,
        MediaItem2 by tagsCellDelegate {
        /**
         * Throws ClassCastException unless the delegate is a TaggedMediaItem, and the cell is
         * selectable only for fingerprint results.
         */
        override val isSelectable: Boolean = (tagsCellDelegate as TaggedMediaItem).details.isFingerprintResult
        override val value: TagMatch = tagsCellDelegate.tagMatch
    }

    data class TagsAndCoverArt(
        val coverArtUrl: String?,
        val tagsCellDelegate: MediaItem2,
        val isChosen: Boolean
    ) : CellBase(isChosen),
        KeyedCell,
        MediaItem2 by tagsCellDelegate {
        override val isSelectable: Boolean =
            (tagsCellDelegate as TaggedMediaItem).details.isFingerprintResult
        override val value: TagMatch? = tagsCellDelegate.tagMatch
    }

    data class CoverArt(
        val coverArtUrl: String?,
        val tagMatch: TagMatch?,
        val isFingerprintResult: Boolean,
        val isChosen: Boolean
    ) : CellBase(isChosen), KeyedCell {
        override val isSelectable: Boolean
            get() = isFingerprintResult
        /**
         * The key value is the URL itself, so it is null when no art URL is known.
         */
        override val value: String? = coverArtUrl
    }
}
