/*
 * Holds a single Visitor over NamedFlagSet values, exposed as state.
 */
package app.core

class StateHolder4(
    val state: Visitor<NamedFlagSet>
)
