/*
 * Holds two immutable booleans, with shared all-true and all-false instances.
 */
package app.core

class FlagPair(val first: Boolean = false, val second: Boolean = false) {
  companion object {
    val ALL_SET = FlagPair(true, true)
    val NONE = FlagPair(false, false)
  }
}
