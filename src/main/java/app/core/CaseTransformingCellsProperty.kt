/*
 * Property reference for ActionState.caseTransformingCells; get casts its receiver, so other types
 * throw ClassCastException.
 */
package app.core

object CaseTransformingCellsProperty : PropertyReference(
    ActionState::class.java,
    "caseTransformingCells",
    "getCaseTransformingCells()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?) =
        (receiver as ActionState).caseTransformingCells
}
