/*
 * Reflective property reference that reads cells from a ManualBatchTagSearchTagChooseState; get
 * casts its receiver, so any other type fails.
 */
package app.core

object CellsReference : PropertyGetterReference(
    ManualBatchTagSearchTagChooseState::class.java,
    "cells",
    "getCells()Ljava/util/List;",
    0
) {
    public override operator fun get(receiver: Any?): Any? {
        return (receiver as ManualBatchTagSearchTagChooseState).cells
    }
}
