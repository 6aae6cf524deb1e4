package app.core

/**
 * Setting keys for tag editor field configuration.
 *
 * These keys control which tag fields are editable and whether
 * leading zeros are enabled.
 */
sealed interface TagFieldKey : Setting {
    /**
     * Editable tag fields setting.
     *
     * Maps TagField enum values to their storage keys.
     */
    class EditableTagFields(
        fields: List<TagField>
    ) : TagFieldKey {
        /**
         * The key and the strings below form the stored form of this setting. Changing them
         * changes what gets saved.
         */
        override val key: String = "editable_tag_fields"
        /**
         * The when has no else branch, so a new TagField must get a string here before this
         * compiles. The list keeps the input order and any duplicates.
         */
        override val value: List<String> = fields.map { field ->
            when (field) {
                TagField.Title -> "title"
                TagField.Artist -> "artist"
                TagField.Album -> "album"
                TagField.Year -> "year"
                TagField.AlbumArtist -> "album_artist"
                TagField.Genre -> "genre"
                TagField.TrackNumber -> "track_number"
                TagField.TrackTotal -> "track_total"
                TagField.DiscNumber -> "disc_number"
                TagField.DiscTotal -> "disc_total"
                TagField.Lyricist -> "lyricist"
                TagField.Composer -> "composer"
                TagField.Language -> "language"
                TagField.RecordLabel -> "record_label"
                TagField.Country -> "country"
                TagField.Comment -> "comment"
                TagField.Lyrics -> "lyrics"
                TagField.Remixer -> "remixer"
            }
        }
    }

    /**
     * Whether leading zeros are enabled.
     */
    class LeadingZerosEnabled(value: Boolean) : app.core.TagFieldKey {
        /**
         * The flag is stored unchanged under this key.
         */
        override val key = "leading_zeros_enabled"
        override val value: Boolean = value
    }
}
