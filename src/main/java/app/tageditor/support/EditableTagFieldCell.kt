package app.tageditor.support

import app.core.TagField

/**
 * One editable tag field of the track editor: its value, its label and whether it differs from
 * the file; a field with [suggestions] offers them while typing (genre autocompletion); in the
 * batch editor, [isDifferent] marks a field whose files hold different values.
 */
data class EditableTagFieldCell(
    private val field: TagField,
    val value: String,
    val hint: Int,
    val isChanged: Boolean,
    val suggestions: List<String>? = null,
    val isDifferent: Boolean = false
) {
    fun tagField(): TagField = field
}
