/*
 * Option cell whose tag value is a case transform, shown with a name and a checked flag.
 */
package app.core

internal class CaseTransformingOptionCell(
        val name: String,
        val isChecked: Boolean,
        private val caseTransform: TagValueTransformingOptions.CaseTransform
) : TagValue<Any?> {
    override val value: Any
        get() = caseTransform

    override fun toString(): String =
            "CaseTransformingOptionCell(text=$name, isChecked=$isChecked, case=$caseTransform)"

    /**
     * Two cells are equal only when name, checked flag and case transform all match.
     */
    override fun equals(other: Any?): Boolean =
            this === other ||
                    (other is CaseTransformingOptionCell &&
                            name == other.name &&
                            isChecked == other.isChecked &&
                            caseTransform == other.caseTransform)

    /**
     * Hash uses a 31 multiplier over the name, the flag as 1 or 0, and the transform, matching the
     * fields equals compares.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + caseTransform.hashCode()
        return result
    }
}
