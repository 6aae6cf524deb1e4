/*
 * Puts a RoundedBackgroundSpan on every case-insensitive occurrence of a query in a source string.
 * All start and end pairs are collected first, and the spans are applied afterwards.
 */
package app.core

import android.text.Spannable
import android.text.SpannableString

class MatchHighlighter(
    private val resources: StringProvider,
    val prefs: Formatter,
    private val spanStyle: Genre,
) {
    fun highlight(source: String, subString: String, id: Int, topPadding: Int, bottomPadding: Int): CharSequence {
        if (source.isEmpty()) return ""
        // an empty query would match at the same index forever
        if (subString.isEmpty()) return source
        val ss: Spannable = SpannableString(source)
        val len = subString.length
        val matches = buildList {
            var nextIndex = 0
            while (nextIndex != -1) {
                // The search resumes at the end of the previous match, so matches never overlap:
                // "aaa" with "aa" yields only 0 to 2.
                val idx = source.indexOf(subString, nextIndex, ignoreCase = true)
                nextIndex = if (idx != -1) {
                    add(idx to (idx + len))
                    idx + len
                } else {
                    -1
                }
            }
        }
        matches.forEach {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either edge out of the
            // highlight.
            ss.setSpan(
                RoundedBackgroundSpan(topPadding, bottomPadding, id),
                it.first,
                it.second,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return ss
    }
}
