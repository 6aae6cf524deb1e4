/*
 * Reflective property reference whose get casts its receiver to ScreenStateCopy and reads cells.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object CellsPropertyReference : PropertyReference1Impl(
    ScreenStateCopy::class.java,
    "cells",
    "getCells()Ljava/util/List;",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ScreenStateCopy).cells
    }
}
