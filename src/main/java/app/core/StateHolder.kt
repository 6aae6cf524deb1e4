/*
 * Read-only wrapper holding one nullable StringResolver2 fixed at construction.
 */
package app.core

class StateHolder(state: StringResolver2?) {
    val state: StringResolver2?

    init {
        this.state = state
    }
}
