/*
 * Reads the cells property from a TracksNumerationState receiver through the PropertyGetter
 * contract.
 */
package app.core

object CellsProperty5 : PropertyGetter(
    TracksNumerationState::class.java,
    "cells",
    "getCells()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as TracksNumerationState).cells
}
