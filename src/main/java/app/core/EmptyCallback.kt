/*
 * A Marker6 implementation with no members of its own.
 */
package app.core

class EmptyCallback : Marker6
