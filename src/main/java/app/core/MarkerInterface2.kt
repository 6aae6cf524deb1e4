/*
 * Marker type that only extends Marker12 and adds no members.
 */
package app.core

interface MarkerInterface2 : Marker12
