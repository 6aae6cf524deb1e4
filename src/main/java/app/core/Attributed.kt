/*
 * Contract for objects that expose a text label and a keyed attribute map.
 */
package app.core

interface Attributed {
    fun getLabel(): String
    fun getAttributes(): Map<String, Any>
}
