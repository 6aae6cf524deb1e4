/*
 * Dialog click listener that applies one stored renaming pattern to the given renaming patterns
 * fragment.
 */
package app.core

import android.content.DialogInterface

import com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view.RenamingPatternsEditingFragment

class ApplyPatternClickListener(
    val fragment: RenamingPatternsEditingFragment,
    val pattern: PatternListing.Pattern,
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The pattern's value is wrapped in an Apply action, and the button index in which is
        // never checked, so any button wired to this listener applies it.
        val action = PatternAction.Apply(this.pattern.value)
        RenamingPatternsEditingFragment.applyPattern(this.fragment, action)
    }
}
