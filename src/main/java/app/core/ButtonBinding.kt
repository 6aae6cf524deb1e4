/*
 * Drives a Button from a LoadState. It carries an icon, a click action, texts, a style and two
 * states, which a mutable Builder collects, with string resources resolved through the Builder's
 * Context.
 */
package app.core

import android.content.Context
import android.graphics.RectF
import android.widget.Button
import androidx.annotation.StringRes

class ButtonBinding(
    val icon: Shape,
    val onClick: ResultSupplier<UnitValue>,
    val context: Context,
    val title: CharSequence,
    val message: CharSequence,
    val style: Int,
    val normalState: LoadState,
    val disabledState: LoadState,
) {

    /**
     * Empty hides the button. Success sets the text, shows the button and wraps the state's action
     * in HideKeyboardClickListener. Any other state leaves the button as it was. The class's own
     * fields are not read here.
     */
    fun bindButton(button: Button, state: LoadState) {
        when (state) {
            LoadState.Empty -> hide(button)
            is LoadState.Success -> {
                button.text = state.text
                show(button)
                val onClick = state.action
                button.setOnClickListener(HideKeyboardClickListener(button, onClick))
            }
            else -> {
            }
        }
    }

    class Builder(
        val context: Context,
    ) {
        var icon: Shape =
            CircleShape.Builder(RectF(), 0f).build()
        var onClick: ResultSupplier<UnitValue>? = null
        var title: CharSequence = ""
        var message: CharSequence = ""
        var style: Int = 1
        var normalState: LoadState = LoadState.Empty
        /**
         * This copies normalState's value once, at construction, so it starts as Empty. Assigning
         * normalState later does not change it.
         */
        var disabledState: LoadState = normalState

        fun setTitleRes(
            @StringRes titleRes: Int
        ) {
            title = context.getString(titleRes)
        }

        /**
         * The resolved title and action go into disabledState only; the title field and
         * normalState stay unchanged.
         */
        fun setStateWithAction(
            @StringRes titleRes: Int,
            onClick: ResultSupplier<UnitValue>
        ) {
            val title = context.getString(titleRes)
            disabledState = LoadState.Success(title, onClick)
        }
    }
}
