package app.core

data class EditableTagFieldCell(
        val tagField: TagField,
        val name: String,
        val isChecked: Boolean,
        val isCheckable: Boolean
) : TagValue {

    /**
     * Because it is declared in the body, value stays out of equals, hashCode and copy.
     */
    override val value = tagField
}
