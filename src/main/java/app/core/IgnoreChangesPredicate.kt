/*
 * Lets a switch change through unless the leading-zero switch carries the ignore-changes view tag
 * at that moment. The checked value passed in is never inspected.
 */
package app.core

import com.google.android.material.switchmaterial.SwitchMaterial
import com.evrizo.chuprin.tageditor.R

class IgnoreChangesPredicate<T : Any?>(private val controller: BatchRenamingFragment2) : ValueFilter<Boolean> {

    override fun test(isChecked: Boolean): Boolean {
        // The view tag is compared with equals, so a null tag lets the change through.
        val shouldIgnoreChanges = controller.findView<SwitchMaterial>(R.id.leadingZeroSwitch)
            .getTag()
            .let { it == "VIEW_TAG_IGNORE_CHANGES" }
        return !shouldIgnoreChanges
    }
}
