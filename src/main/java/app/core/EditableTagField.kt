package app.core

/**
 * A tag field as the track screen offers it for editing: [Positioned] fields carry their place in
 * the screen's order and whether the user keeps them shown.
 */
sealed class EditableTagField(val tagField: TagField) {

    class Positioned(tagField: TagField, val position: Int, val isEnabled: Boolean) : EditableTagField(tagField)

    companion object {
        /**
         * Every field, shown, in [Key.VALUES] order: what the screen offers before the user has
         * saved a choice.
         */
        val defaultFields: List<EditableTagField> = Key.VALUES.mapIndexed { index, field -> Positioned(field, index, true) }
    }
}
