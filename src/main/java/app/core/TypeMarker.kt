/*
 * Marker interface that adds no members beyond Editable2.
 */
package app.core

interface TypeMarker : Editable2
