/*
 * Declares an empty sealed interface, so its implementations must be in this module and package.
 */
package app.core

sealed interface Marker4 {
}
