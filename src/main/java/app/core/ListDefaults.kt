/*
 * Holds a shared zero default constant for list-related code.
 */
package app.core

internal interface ListDefaults {
  companion object {
    const val DEFAULT_VALUE = 0
  }
}
