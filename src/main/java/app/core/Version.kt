/*
 * Strips any suffix from the first dash, then orders versions by comparing their dot-separated
 * numeric parts from left to right, with missing parts counted as zero, so 1.2 equals 1.2.0.
 */
package app.core

/**
 * Can compare semantic versions
 */
class Version(versionText: String) : Comparable<Version> {

  val versionText: String

  init {
    // Drops everything from the first '-' onwards
    var text = versionText
    val dashIndex = text.indexOf("-")
    if (dashIndex != -1) {
      text = text.removeRange(dashIndex..text.lastIndex)
    }
    this.versionText = text
  }

  override fun compareTo(other: Version): Int {
    val first = this.versionText.split("\\.".toRegex())
    val second = other.versionText.split("\\.".toRegex())

    val pairs = first.size.coerceAtLeast(second.size)
    for (i in 0 until pairs) {
      // A part that is not numeric makes toInt throw NumberFormatException; for 1.2 against 1.10
      // the second parts give 2 < 10, so the result is -1.
      val firstPart = first.getOrElse(i) { "0" }.toInt()
      val secondPart = second.getOrElse(i) { "0" }.toInt()
      if (firstPart < secondPart)
        return -1
      if (firstPart > secondPart)
        return 1
    }
    return 0
  }

  override fun equals(other: Any?): Boolean {
    val version = other as? Version ?: return false

    return version.compareTo(this) == 0
  }

  override fun hashCode(): Int {
    val parts = versionText.split("\\.".toRegex()).map { it.toIntOrNull() ?: it }
    // Trailing zeros are dropped so versions that compare equal, such as 1.2 and 1.2.0, also hash
    // alike.
    return parts.dropLastWhile { it == 0 }.hashCode()
  }
}
