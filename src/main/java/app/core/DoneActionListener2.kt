/*
 * Keyboard listener that submits the fragment's custom pattern when the Done editor action fires.
 */
package app.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class DoneActionListener2(
   id: Int,
   private val action: ExtractingTagsFromFilenameFragment2
) : TextView.OnEditorActionListener {
   /**
    * Returns true only for IME_ACTION_DONE to mark it handled; other actions return false and fall
    * through.
    */
   override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) =
      when (actionId) {
         EditorInfo.IME_ACTION_DONE -> {
            action.submitCustomPattern()
            true
         }
         else -> false
      }
}
