/*
 * Declares DefaultMarker, an implementation of Marker with no members.
 */
package app.core

class DefaultMarker : Marker
