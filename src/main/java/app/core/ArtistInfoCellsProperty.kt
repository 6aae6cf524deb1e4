/*
 * A property reference that reads the cells list from an ArtistInfoState receiver.
 */
package app.core

object ArtistInfoCellsProperty : PropertyReference(
    ArtistInfoState::class.java,
    "cells",
    "getCells()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ArtistInfoState).cells
}
