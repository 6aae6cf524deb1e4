/*
 * Renders tagged names as immutable styled text: one line per name, a bold italic label, then its
 * timestamp formatted by AppUtils in parentheses.
 */
package app.core

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.ITALIC
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.StyleSpan

/**
 * A formatter that writes labels into the resulting [CharSequence].
 */
class SpannableListFormatter : SummaryFormatter {

    override fun format(list: List<TaggedName>): CharSequence {
        val builder = SpannableStringBuilder()
        list.forEachIndexed { pos, name ->
            if (pos + 1 > 1) {
                builder.append("\n")
            }
            val fileSize = AppUtils.formatFileSize(name.timestamp)
            val string = SpannableString.valueOf("${name.label}: ($fileSize)")
            // Spans cover only the label; with label "ab" they span 0 until 2, leaving the colon
            // and size plain.
            val length = name.label.length
            string.setSpan(StyleSpan(BOLD), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(StyleSpan(ITALIC), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(string)
        }
        return SpannedString(builder)
    }
}
