/*
 * Either the fixed identity mode, which has no case transform, or a transform mode that carries a
 * chosen case option and transforming mode.
 */
package app.core

sealed class LoadMode(open val caseOption: TagValueTransformingOptions.CaseTransform) {
    object Identity : LoadMode(caseOption = TagValueTransformingOptions.CaseTransform.NO_TRANSFORM)

    data class Transform(
        override val caseOption: TagValueTransformingOptions.CaseTransform,
        val transformingMode: TransformingMode,
    ) : LoadMode(caseOption)
}
