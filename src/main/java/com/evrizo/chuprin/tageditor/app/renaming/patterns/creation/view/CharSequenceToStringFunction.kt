/*
 * Casts its input to CharSequence and returns its String form, through a shared INSTANCE; any
 * input that is not a CharSequence throws ClassCastException.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

class CharSequenceToStringFunction : (Any) -> String {
    companion object {
        val INSTANCE =
            CharSequenceToStringFunction()
    }

    override fun invoke(text: Any): String {
        return (text as CharSequence).toString()
    }
}
