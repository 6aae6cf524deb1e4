/*
 * Declares a Marker that exposes its ValueType.
 */
package app.core

interface Resolvable: Marker {

    val type: ValueType
}
