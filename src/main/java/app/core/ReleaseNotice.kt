/*
 * Holds a notice tied to the version it applies since, with a severity kind, a code and an
 * optional error and message, and renders them as one line.
 */
package app.core

internal class ReleaseNotice(
   val since: Version,
   val severity: NoticeProto.Kind,
   val code: Int,
   val error: Int?,
   val message: String?
) {
   /**
    * The error and message parts appear only when non-null, e.g. "since 1.2 <code> error 5: text".
    */
   override fun toString() =
      "since $since ${code.formatNumber()}${if (error != null) " error $error" else ""}${if (message != null) ": $message" else ""}"
   internal class Version(
      val major: Int,
      val minor: Int,
      val patch: Int = 0
   ) {
      companion object {
         val LATEST = Version(256, 256, 256)
      }
      override fun equals(other: Any?) = this === other|| other is Version && major == other.major && minor == other.minor && patch == other.patch
      override fun hashCode() = ((major * 31) + minor) * 31 + patch
      /**
       * Patch is dropped when zero: Version(1, 2) prints "1.2", Version(1, 2, 3) prints "1.2.3".
       */
      override fun toString() = if (patch == 0) "$major.$minor" else "$major.$minor.$patch"
   }
}
