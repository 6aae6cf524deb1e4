/*
 * Mutates the given DisplayOptions by adding the extra item to the selection and forcing the
 * always-parenthesized theme.
 */
package app.core

import java.util.Collections

class ParenthesisingStep : UnaryFunction {
    override fun invoke(o: Any?): Any {
        val options = o as DisplayOptions
        options.setSelection(SetOps.plus(options.getSelection(), Collections.singletonList(ItemDetails.EXTRA_ITEM)))
        options.setTheme(ThemeKind.ALWAYS_PARENTHESIZED)
        return UnitValue.INSTANCE
    }

    companion object {
        /**
         * This is a shared instance, since the step holds no state.
         */
        val INSTANCE = ParenthesisingStep()
    }
}
