/*
 * Turns a TagChange into ExtractedTagsPreview rows and returns them inside UserAction.Logout. A
 * ListChange yields rows that have display paths but empty text and no tags. A MapChange builds a
 * styled summary of each file's extracted tags, or a placeholder string when none were found.
 */
package app.core

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan

class TagSummaryMapper<T, R>(val state: RenamingPatternsPresenter) : Transform2 {
	override fun transform(source: Any?): Any? {
		val mapData: MutableList<ExtractedTagsPreview> = when (val data = source as TagChange) {
			is TagChange.ListChange -> data.items.map { ExtractedTagsPreview(it.file.absolutePath, state.flowFactory.displayPathFormatter.format(it.relativePath), "", emptyMap()) }
			is TagChange.MapChange -> data.changes.map { (data, tags) ->
				val fileName = data.file.absolutePath
				val displayPath = state.flowFactory.displayPathFormatter.format(data.relativePath)
				val formattedTags = if (tags.isEmpty()) {
					// The class type parameter R shadows the resource class, so it is fully qualified here
					state.flowFactory.getString(com.evrizo.chuprin.tageditor.R.string.extracting_tags_from_filename_extracted_tags_zero_data)
				} else {
					SpannableStringBuilder().apply {
						for ((index, tag) in tags.entries.withIndex()) {
							val (tagValue, value) = tag
							SpannableString.valueOf(state.flowFactory.fallback.getString(tagValue)).also {
								// Only the tag name is bold. The ": value" text appended after it
								// stays plain.
								it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
								append(it).append(": ").append(value)
								// Separators go only between entries, so two tags give "A: x\nB:
								// y" with no trailing newline.
								if (index != tags.size - 1) {
									append("\n")
								}
							}
						}
					}.let {
						// Copies the built text into an immutable SpannedString, keeping the bold
						// spans.
						SpannedString(it)
					}
				}
				ExtractedTagsPreview(fileName, displayPath, formattedTags, tags)
			}
		}.toMutableList()
		return UserAction.Logout(mapData)
	}
}
