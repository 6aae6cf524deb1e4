/*
 * Exposes ClearableTextInputLayout.setEndIconVisible as a Boolean-to-Unit function bound to one
 * layout.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.common.view.widget.ClearableTextInputLayout
import kotlin.jvm.internal.FunctionReference

internal class ClearIconVisibilityAdapter(layout: ClearableTextInputLayout) :
	FunctionReference(
		1, layout,
		ClearableTextInputLayout::class.java,
		"setEndIconVisible",
		"setEndIconVisible(Z)V",
		0
	), Function1<Boolean, Unit> {
    /**
     * Forwards each Boolean straight to the bound layout's end icon.
     */
    override fun invoke(visible: Boolean): Unit {
        (receiver as ClearableTextInputLayout).setEndIconVisible(visible)
    }
}
