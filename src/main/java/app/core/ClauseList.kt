/*
 * Wraps a list of cover-art cells as a Marker6 clause list.
 */
package app.core

class ClauseList(val clauses: List<CellBase.CoverArtCell>) : Marker6
