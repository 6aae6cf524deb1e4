/*
 * Reads, writes and resets text values keyed by ProductEdition.
 */
package app.core

interface TextBinder {
    fun getText(key: ProductEdition): String
    fun setText(key: ProductEdition, value: String)
    fun reset(key: ProductEdition)
}
