/*
 * Reflective property reference that reads the cells held by the holder of a TagFieldModel
 * receiver; any other receiver type makes the cast throw.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

internal object CellsPropertyReference2 : PropertyReference1Impl(TagFieldModel::class.java, "cells", "getCells()Lcom/evrizo/chuprin/tageditor/app/common/tagfields/model/cells/TagFieldCells;", 0) {
    override fun get(receiver: Any): Any {
        return (receiver as TagFieldModel).holder.cells
    }
}
