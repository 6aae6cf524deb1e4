/*
 * Wraps varargs as version numbers; VERSION holds 1, 0, 3.
 */
package app.core

class VersionInfo(
  vararg numbers: Int
) : VersionNumbers(*numbers) {

  companion object {
    @JvmField
    val VERSION = VersionInfo(1, 0, 3)

    init {
      VersionInfo()
    }
  }
}
