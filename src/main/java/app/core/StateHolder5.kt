/*
 * Holder for a single state store of any value type.
 */
package app.core

class StateHolder5(
    val state: StateStore<*>,
)
