/*
 * Declares an empty interface with no members to implement.
 */
package app.core

interface EmptyMarker4
