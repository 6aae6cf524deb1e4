/*
 * Builds form field specs for tag keys. Autocomplete, dropdown and plain fields all take their
 * hint from the label source and their icon from a fixed key-to-icon map, and all are editable and
 * savable. Suggestions come from that key's grouped values.
 */
package app.core

import app.core.Key.*
import com.evrizo.chuprin.tageditor.R

class TagFieldFactory(
    private val resources: ResourceProvider,
    private val labels: FontFile
) {

    /**
     * Suggestions fall back to an empty list when the key is absent, and the input type is always
     * Text. Throws NoSuchElementException if the key has no entry in iconsByField.
     */
    fun createListItem(
        field: Key,
        value: String,
        groupedValues: Map<Key, Set<String>>
    ) = FieldSpec.AutoCompleteField(
        suggestions = (groupedValues[field] ?: emptySet()).toList(),
        maxLines = 2,
        field = field,
        value = value,
        hint = labels.getLabel(field),
        readOnly = false,
        icon = iconsByField.getValue(field),
        inputType = FieldSpec.InputType.Text,
        isSavable = true
    )

    /**
     * Differs from createListItem by giving multi-valued keys the Password input type.
     */
    fun createTextItem(
        field: Key,
        value: String,
        groupedValues: Map<Key, Set<String>>
    ) = FieldSpec.DropdownField(
        suggestions = (groupedValues[field] ?: emptySet()).toList(),
        maxLines = 2,
        field = field,
        value = value,
        hint = labels.getLabel(field),
        readOnly = false,
        icon = iconsByField.getValue(field),
        inputType = if (field.isMultiValued) FieldSpec.InputType.Password else FieldSpec.InputType.Text,
        isSavable = true
    )

    /**
     * No suggestions or line limit, and the input type still follows isMultiValued.
     */
    fun createItem(
        field: Key,
        value: String
    ) = FieldSpec.PlainField(
        field = field,
        value = value,
        hint = labels.getLabel(field),
        readOnly = false,
        icon = iconsByField.getValue(field),
        inputType = if (field.isMultiValued) FieldSpec.InputType.Password else FieldSpec.InputType.Text,
        isSavable = true
    )


    /**
     * For example, label "Title" with the marker "changed" gives "Title (changed)".
     */
    fun getChangedHint(field: Key) =
        labels.getLabel(field) + " (" + resources.getString(R.string.tag_input_hint_changed) + ")"

    /**
     * Returns "" when the key is missing or its value is null.
     */
    fun getStringOrEmpty(map: Map<Key, FieldValue>, key: Key) = (map[key]?.value).orEmpty()

    private companion object {
        // Any key left out of this map makes every create method throw through getValue. Some keys
        // share an icon, for example DISC_TOTAL and DISC_NUMBER.
        val iconsByField: Map<Key, Int> = mapOf(
            GENRE to R.drawable.ic_genre,
            TITLE to R.drawable.ic_title,
            ALBUM to R.drawable.ic_album,
            ARTIST to R.drawable.ic_artist,
            LYRICS to R.drawable.ic_lyrics,
            YEAR to R.drawable.ic_calendar,
            COMMENT to R.drawable.ic_comment,
            COUNTRY to R.drawable.ic_country,
            REMIXER to R.drawable.ic_remixer,
            LYRICIST to R.drawable.ic_lyricist,
            LANGUAGE to R.drawable.ic_language,
            COMPOSER to R.drawable.ic_music_note,
            ALBUM_ARTIST to R.drawable.ic_artist,
            RECORD_LABEL to R.drawable.ic_record,
            DISC_TOTAL to R.drawable.ic_disc_number,
            DISC_NUMBER to R.drawable.ic_disc_number,
            TRACK_TOTAL to R.drawable.ic_track_number,
            TRACK_NUMBER to R.drawable.ic_track_number
        )
    }
}
