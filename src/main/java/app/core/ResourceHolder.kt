/*
 * Resolves strings through a StringProvider and builds one case-transform option cell for each
 * entry of Session.CaseTransform.VALUES, in that order. Each cell's label is shown in the case
 * that its own transform applies.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import java.util.Locale

class ResourceHolder(val resources: StringProvider) : StringResolver {

    /**
     * Only the cell whose transform equals activeTransform is marked selected.
     */
    fun formatOptions(
        activeTransform: Session.CaseTransform,
    ) = Session.CaseTransform.VALUES.map { transform ->
        val locale = Locale.getDefault()
        CaseTransformingOptionCell(
            text = when(transform) {
                Session.CaseTransform.Lowercase ->
                    getString(R.string.tag_case_transforming_option_lowercase).lowercase(locale)
                Session.CaseTransform.Uppercase ->
                    getString(R.string.tag_case_transforming_uppercase).uppercase(locale)
                // Splitting on single spaces keeps the empty pieces between repeated spaces, so
                // joining with a space restores the original spacing.
                Session.CaseTransform.UppercaseEachWord ->
                    getString(R.string.tag_case_transforming_capitalize_each_word)
                        .split(" ")
                        .joinToString(" ") { it.capitalizeWith(locale) }
                // This label is shown exactly as the resource gives it.
                Session.CaseTransform.NoTransform ->
                    getString(R.string.tag_case_transforming_option_no_transform)
                Session.CaseTransform.UppercaseFirstLetter ->
                    getString(R.string.tag_case_transforming_capitalize_first_letter).capitalizeWith(locale)
            },
            isSelected = transform == activeTransform,
            desiredTransform = transform,
        )
    }

    /**
     * Resolves the id through the injected provider.
     */
    override fun getString(id: Int): String {
        return resources.getString(id)
    }
}
