/*
 * Builds a styled display form of a file path by attaching text spans around the platform
 * separator character.
 */
package app.core

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import java.io.File

class PathSpanFormatter {
  // Italic up to the first separator, every separator bold and slightly larger
  fun formatPath(path: String): CharSequence {
    // A path without a separator is returned unchanged, which also keeps the italic span below
    // from getting an end index of -1.
    return if(path.indexOf(File.separatorChar) == -1) path else {
      val formattedPath = SpannableString.valueOf(path).apply {
        setSpan(StyleSpan(Typeface.ITALIC), 0, indexOf(File.separatorChar), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // For "a/b/c", the italic span covers "a", and indices 1 and 3 each get a bold span and a
        // 1.1x size span.
        for(i in 0 until length)
          if(get(i) == File.separatorChar) {
            setSpan(RelativeSizeSpan(1.1f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
      }
      formattedPath
    }
  }
}
