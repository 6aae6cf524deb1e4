package app.core

/**
 * A row of the `editable_tag_field` table: [position] is its `order` column, [isPositioned] its
 * `can_disable` column.
 */
data class EditableTagFieldDbDto(
    @JvmField val tagField: TagField,
    @JvmField val position: Int,
    @JvmField val isEnabled: Boolean,
    @JvmField val isPositioned: Boolean
)
