/*
 * Marker interface adding nothing to Connectable.
 */
package app.core

interface ReadableMarker : Connectable
