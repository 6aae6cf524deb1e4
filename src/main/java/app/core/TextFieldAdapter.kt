/*
 * Binds FieldSpec entries to editable text views and feeds edits back through a text watcher. Each
 * view stores small flag values in a set kept in its tag. These flags mark the view as bound, mark
 * text written by the adapter itself, and request that the next text update be skipped. Later
 * changes arrive as payloads that update only the enabled state, the label or the text.
 */
package app.core

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

abstract class TextFieldAdapter<C : FieldSpec, TV>(
    val parentBackgroundColor: Int,
    val callback: BinaryFunction<in Int, in String, UnitValue>
) : BaseItemAdapter<EditTextHolder<TV>>() where TV : TextView, TV : TagField3 {

    override fun createViewHolder(parent: ViewGroup): EditTextHolder<TV> {
        return EditTextHolder(layoutRes().inflate(parent))
    }

    /**
     * Full bind. Once BoundFlag is set it is skipped, so later data changes must arrive through
     * bindWithPayloads.
     */
    override fun bindViewHolder(holder: EditTextHolder<TV>, item: Any) {
        val entry = item as C
        val view = holder.view
        // Already bound
        if (view hasFlag BoundFlag) return

        val drawable = AndroidUtils.loadDrawable(view.context, entry.getStartIconDrawableRes())
        applyStartIcon(view, drawable)
        // Stays set until input setup ends below, so it covers the adapter's own setText call.
        view addFlag SettingTextFlag

        view.setText(entry.getValue3())
        view.setLabel(entry.getHint())
        view.setEnabled(entry.isEnabled())

        when (entry.getInputType()) {
            FieldSpec.InputType.Text -> {
                // Adds word capitalisation to the current input type, allows multiple lines and
                // hides the enter action.
                view.setInputType(view.getInputType() or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                view.setSingleLine(false)
                view.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)
            }

            FieldSpec.InputType.Password -> {
                view addFlag SettingTextFlag
                // Replaces the input type with signed decimal numbers and limits typed characters
                // to digits.
                view.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            or InputType.TYPE_NUMBER_FLAG_SIGNED
                            or InputType.TYPE_NUMBER_FLAG_DECIMAL
                )
                view.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                view removeFlag SettingTextFlag
            }
        }
        view removeFlag SettingTextFlag
        view addFlag BoundFlag
    }

    /**
     * Each payload is checked separately, so one call can apply several updates.
     */
    override fun bindWithPayloads(holder: EditTextHolder<TV>, item: Any, payloads: List<Any?>) {
        val entry = item as C
        if (payloads.contains(EnabledPayload.ENABLED)) {
            holder.view.setEnabled(entry.isEnabled())
        }
        if (payloads.contains(AnnotationCollector.LABEL)) {
            holder.view.setLabel(entry.getHint())
        }
        if (payloads.contains(LabelTextPayload.LABEL_AND_TEXT)) {
            holder.view.setLabel(entry.getHint())
            setTextPreservingCursor(holder.view, entry.getValue3())
        }
        if (payloads.contains(TextPayload.TEXT)) {
            setTextPreservingCursor(holder.view, entry.getValue3())
        }
    }

    /**
     * Runs once per created holder. The watcher gets the holder and this adapter rather than a
     * fixed entry.
     */
    override fun onViewHolderCreated(
        holder: EditTextHolder<TV>,
        onItemClickListener: ItemViewHolder.OnItemClickListener,
        onItemLongClickListener: ItemViewHolder.OnItemLongClickListener
    ) {
        holder.view.setParentBackgroundColor(parentBackgroundColor)
        holder.view.addTextChangedListener(
            PreferenceTextWatcher(
                entry = holder,
                adapter = this,
            )
        )
    }

    /**
     * If KeepFlag is set, it is cleared and this one update is skipped. Otherwise the text is
     * replaced with SettingTextFlag set. For example, new text "abc" puts the caret at 3.
     */
    fun setTextPreservingCursor(view: TV, newText: String) {
        if (view hasFlag KeepFlag) {
            view removeFlag KeepFlag
            return
        }
        view addFlag SettingTextFlag
        view.setText(newText)
        // Keep caret at end
        if (view is EditText) view.setSelection(newText.length, newText.length)
        view removeFlag SettingTextFlag
    }

    /**
     * On first use, creates a FlagTagSet and stores it as the view tag, replacing any tag of
     * another type.
     */
    infix fun View.addFlag(flag: UByte) {
        val set: FlagTagSet = tag as? FlagTagSet ?: FlagTagSet()
            .also { tag = it }
        set.add(flag)
    }

    /**
     * Does nothing when the tag is not a FlagTagSet, and hasFlag then returns false.
     */
    infix fun View.removeFlag(flag: UByte) {
        val set: FlagTagSet = tag as? FlagTagSet ?: return
        set.remove(flag)
    }

    infix fun View.hasFlag(flag: UByte): Boolean {
        val set: FlagTagSet = tag as? FlagTagSet ?: return false
        return flag in set
    }

    /**
     * Insertion-ordered set of flag values with initial capacity 3.
     */
    private class FlagTagSet : LinkedHashSet<UByte>(3)

    private companion object {
        const val BoundFlag: UByte = 2u

        const val SettingTextFlag: UByte = 3u

        const val KeepFlag: UByte = 100u
    }
}
