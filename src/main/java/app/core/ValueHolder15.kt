/*
 * Mutable value that starts at initial; its reset override does nothing.
 */
package app.core

class ValueHolder15<C>(
    val initial: C
) : DefaultTypeface() {

    var current: C = initial

    override fun reset() { }
}
