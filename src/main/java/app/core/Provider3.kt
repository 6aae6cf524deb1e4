/*
 * Declares a single untyped provide call whose result may be any value or null.
 */
package app.core

interface Provider3 {
    fun provide(): Any?
}
