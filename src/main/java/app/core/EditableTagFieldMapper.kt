package app.core

/**
 * Maps stored rows of the editable tag fields back to [EditableTagField]s.
 */
class EditableTagFieldMapper {

    fun fromDto(dto: EditableTagFieldDbDto): EditableTagField = EditableTagField.Positioned(dto.tagField, dto.position, dto.isEnabled)
}
