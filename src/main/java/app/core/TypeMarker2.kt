/*
 * Marker interface with no members; DeclaresDefaultValueRef reports its owner as one.
 */
package app.core

interface TypeMarker2
