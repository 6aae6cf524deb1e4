/*
 * Defines fixed, ordered field lists for no selection, a single track and an album, and uses a
 * set's list to order any given field list.
 */
package app.core

sealed class FieldSet {

    object EmptyFieldSet : FieldSet() {

        override val fields: List<TagField>
            get() = emptyList()
    }

    object TrackFieldSet : FieldSet() {

        override val fields: List<TagField> = listOf(
            TagField.TITLE,
            TagField.LYRICS,
            TagField.TRACK_NUMBER
        )

    }

    object AlbumFieldSet : FieldSet() {

        override val fields: List<TagField> = listOf(
            TagField.TITLE,
            TagField.ALBUM,
            TagField.LYRICS,
            TagField.DISC_NUMBER,
            TagField.ALBUM_ARTIST,
            TagField.TRACK_NUMBER
        )
    }

    fun sortedCopy(tagFields: List<TagField>): List<TagField> {
        val fields = tagFields.toMutableList()
        // An empty set has no order to impose, so the copy keeps the caller's order; the input
        // list itself is never reordered, since only the copy is sorted.
        if (this.fields.isNotEmpty()) {
            fields.sortWith(FieldOrderComparator(this))
        }
        return fields
    }

    abstract val fields: List<TagField>
}
