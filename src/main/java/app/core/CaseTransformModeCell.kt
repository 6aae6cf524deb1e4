/*
 * Holds a checkable case-transform option whose name is its text and whose value is its
 * transforming mode. Equality and hashing cover all three fields.
 */
package app.core

class CaseTransformModeCell(
    val text: String,
    override val isChecked: Boolean,
    val transformingMode: TransformingMode
) : TagValue<Any?>, CheckableTagField {
    override val name: String
        get() = text

    override val value: Any?
        get() = transformingMode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CaseTransformModeCell) return false

        return text == other.text && isChecked == other.isChecked && transformingMode == other.transformingMode
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Uses the usual 31 multiplier and counts isChecked as 1 or 0, so cells that compare equal
        // also hash alike.
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + transformingMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "BatchTagEditingCaseTransformModeCell(text=$text, isChecked=$isChecked, transformingMode=$transformingMode)"
    }
}
