/*
 * Turns a collection of FlagHolder tags into editable field cells, one per tag in input order,
 * each named by a localized hint chosen from its key. The cells are then wrapped in a combined
 * items change and flagged change.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class TagInputMapper(val resolver: SearchResultsMapper) : ItemVisitor {

    override fun invoke(p1: Any?): Any {
        // The input must be a collection of FlagHolder; the cast is unchecked.
        val tags = p1 as Collection<FlagHolder>
        // The when below has no else branch, so it must cover every key; a new BaseTag value needs
        // a hint resource here before this compiles.
        val cells = tags.map { tag ->
            val nameResId = when (tag.key()) {
                BaseTag.TRACK -> R.string.tag_input_hint_track_number
                BaseTag.YEAR -> R.string.tag_input_hint_year
                BaseTag.TITLE -> R.string.tag_input_hint_title
                BaseTag.LYRICS -> R.string.tag_input_hint_track_lyrics
                BaseTag.ARTIST -> R.string.tag_input_hint_artist
                BaseTag.GENRE -> R.string.tag_input_hint_genre
                BaseTag.ALBUM_ARTIST -> R.string.tag_input_hint_album_artist
                BaseTag.ALBUM -> R.string.tag_input_hint_album
                BaseTag.COMPOSER -> R.string.tag_input_hint_composer
                BaseTag.COMMENT -> R.string.tag_input_hint_comment
                BaseTag.COUNTRY -> R.string.tag_input_hint_country
                BaseTag.RECORD_LABEL -> R.string.tag_input_hint_record_label
                BaseTag.LANGUAGE -> R.string.tag_input_hint_track_language
                BaseTag.DISC_NO -> R.string.tag_input_hint_disc_number
                BaseTag.TOTAL_TRACK -> R.string.tag_input_hint_track_total
                BaseTag.TOTAL_DISC -> R.string.tag_input_hint_disc_total
                BaseTag.REMIXER -> R.string.tag_input_hint_remixer
                BaseTag.LYRICIST -> R.string.tag_input_hint_lyricist
            }
            // Because && binds before ||, Multi tags are selectable and are selected only when
            // enabled, while Single tags are never selectable yet always selected. For example, a
            // disabled Multi gives selectable true and selected false.
            EditableTagFieldCell(
                key = tag.key(),
                name = resolver.hintFactory.resources.getString(nameResId),
                selectable = tag is FlagHolder.Multi,
                selected = tag is FlagHolder.Multi && tag.enabled || tag is FlagHolder.Single
            )
        }
        // The flagged change always starts with hasSelectedItems false, whatever the selected
        // flags of the cells.
        return UiUtils.combine(
            SelectionChange.Items(items = cells),
            SelectionChange.Flagged(items = cells, hasSelectedItems = false)
        )
    }
}
