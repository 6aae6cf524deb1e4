/*
 * Immutable pair holding a FirstPart and a SecondPart.
 */
package app.core

class ValuePair2 constructor(
  val first: FirstPart,
  val second: SecondPart
)
