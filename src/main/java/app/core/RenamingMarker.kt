/*
 * Marker interface that declares no members.
 */
package app.core

interface RenamingMarker {

}
