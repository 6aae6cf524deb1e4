package app.core

sealed class LoadMode(open val caseOption: Session.CaseTransform) {
    /**
     * Identity always uses NO_TRANSFORM; only Transform carries a transforming mode.
     */
    object Identity : LoadMode(caseOption = Session.CaseTransform.NO_TRANSFORM)

    data class Transform(
        override val caseOption: Session.CaseTransform,
        val transformingMode: TransformingMode,
    ) : LoadMode(caseOption)
}
