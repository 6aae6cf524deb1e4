/*
 * Declares a marker type adding nothing beyond BaseMarker's members.
 */
package app.core

interface PatternMarker : BaseMarker
