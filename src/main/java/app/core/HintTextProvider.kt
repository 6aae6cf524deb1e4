/*
 * Maps each editable tag field to its input hint text by choosing a string resource id and then
 * resolving it through the injected text resources.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class ResourceHintTextProvider(val resources: TextResources) : HintTextProvider {

    override fun hintFor(field: TagField): String {
        // The when is used as an expression with no else branch, so a new TagField value without a
        // hint here stops the build instead of falling through.
        val resId =
            when (field) {
                TagField.TITLE -> R.string.tag_input_hint_title
                TagField.ARTIST -> R.string.tag_input_hint_artist
                TagField.ALBUM_ARTIST -> R.string.tag_input_hint_album_artist
                TagField.GENRE -> R.string.tag_input_hint_genre
                TagField.ALBUM -> R.string.tag_input_hint_album
                TagField.COMPOSER -> R.string.tag_input_hint_composer
                TagField.LYRICIST -> R.string.tag_input_hint_lyricist
                TagField.DISC_NUMBER -> R.string.tag_input_hint_disc_number
                TagField.DISC_TOTAL -> R.string.tag_input_hint_disc_total
                TagField.TRACK_NUMBER -> R.string.tag_input_hint_track_number
                TagField.TRACK_TOTAL -> R.string.tag_input_hint_track_total
                TagField.REMIXER -> R.string.tag_input_hint_remixer
                TagField.YEAR -> R.string.tag_input_hint_year
                // LYRICS uses the track_lyrics resource, while every other field's resource name
                // matches its field name.
                TagField.LYRICS -> R.string.tag_input_hint_track_lyrics
                TagField.COMMENT -> R.string.tag_input_hint_comment
                TagField.RECORD_LABEL -> R.string.tag_input_hint_record_label
                TagField.TRACK_LANGUAGE -> R.string.tag_input_hint_track_language
                TagField.COUNTRY -> R.string.tag_input_hint_country
            }
        // The string is looked up anew on each call and is not cached here, so the result is
        // whatever the resources return at that moment.
        return resources.getString(resId)
    }
}
