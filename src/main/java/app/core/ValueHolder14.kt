/*
 * Immutable holder for a single StateSource2 value.
 */
package app.core

class ValueHolder14 constructor(
  val value: StateSource2
)
