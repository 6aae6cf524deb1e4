/*
 * Property reference for MusicSearchState's cells; get casts the receiver and returns its cells
 * list.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object CellsProperty2 : PropertyReference1Impl(MusicSearchState::class.java, "cells", "getCells()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as MusicSearchState).cells
    }
}
