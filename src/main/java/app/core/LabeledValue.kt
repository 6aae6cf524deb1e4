/*
 * Open class that pairs a text label with an optional count, which defaults to null.
 */
package app.core

open class LabeledValue(
    val label: String,
    val count: Int? = null
)
