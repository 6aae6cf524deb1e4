/*
 * Single-method interface for anything that can supply a string label.
 */
package app.core

interface Labeled2 {
    fun label(): String
}
