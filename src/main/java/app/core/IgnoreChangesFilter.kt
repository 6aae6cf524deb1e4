/*
 * A text predicate that passes only while the leading-zero track number field is not tagged
 * VIEW_TAG_IGNORE_CHANGES; the tested text itself is never read.
 */
package app.core

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.evrizo.chuprin.tageditor.R

class IgnoreChangesFilter<T> constructor(
    @JvmField val view: BatchRenamingFragment2,
) : ValuePredicate<CharSequence> {

    override fun test(text: CharSequence): Boolean {
        val textView =
            view.findView(R.id.leadingZeroTrackNumberLengthTextView) as MaterialAutoCompleteTextView

        return textView.tag != "VIEW_TAG_IGNORE_CHANGES"
    }
}
