package app.tageditor.support

import app.core.TagField

/**
 * One editable tag field of the track editor: its value, its label and whether it differs from
 * the file; a field with [suggestions] offers them while typing (genre autocompletion).
 */
data class EditableTagFieldCell(
    private val field: TagField,
    val value: String,
    val hint: Int,
    val isChanged: Boolean,
    val suggestions: List<String>? = null
) {
    fun tagField(): TagField = field
}
