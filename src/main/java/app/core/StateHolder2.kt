/*
 * Immutable holder exposing one State value as a Java field.
 */
package app.core

class StateHolder2(@JvmField val value: State)
