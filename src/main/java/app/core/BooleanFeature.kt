/*
 * Exposes one boolean, boxed as Any, as a setting under a fixed key.
 */
package app.core

class BooleanFeature(value: Boolean) : Setting {
  @JvmField val value: Any = value

  override fun getKey() = "genres_autocompletion"

  override fun getValue() = value
}
