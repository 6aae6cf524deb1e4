package app.core

data class EditableTagFieldCell(
        val tagField: Key,
        val name: String,
        val isChecked: Boolean,
        val isCheckable: Boolean
) : TagValue<Key> {

    /**
     * Because it is declared in the body, value stays out of equals, hashCode and copy.
     */
    override val value = tagField
}
