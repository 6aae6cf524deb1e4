/*
 * A property reference to BatchRenamingState.patternCells. Its get casts the receiver, so any
 * other type throws ClassCastException.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

internal object PatternCellsReference : PropertyReference1Impl(BatchRenamingState::class.java, "patternCells", "getPatternCells()Ljava/util/List;", 0) {

	override operator fun get(receiver: Any?) = (receiver as BatchRenamingState).patternCells
}
