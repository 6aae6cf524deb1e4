/*
 * Marker7 that can give back a next Marker7, so markers form a chain.
 */
package app.core

interface ChainedMarker : Marker7 {
    fun getNext(): Marker7
}
