/*
 * Tag-field list cell whose value and id both expose tagField, keyed by it.
 */
package app.core

data class EditableTagFieldCell(
        val tagField: Key,
        val name: String,
        val isChecked: Boolean,
        val isCheckable: Boolean
) : TagValue<Key>, app.tageditor.support.TagFieldItemBase {

    /**
     * Both value and id return tagField, so the cell is identified by its key while name and check
     * flags vary.
     */
    override val value = tagField

    override val id: Any get() = tagField
}
