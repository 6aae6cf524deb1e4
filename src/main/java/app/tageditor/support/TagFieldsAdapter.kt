/*
 * Shows each editable tag cell as a text field and reports the user's typing back as a position
 * and text. Both view types use one delegate class. Creating a holder attaches a watcher that
 * finds the row's position from its place among its parent's children. Binding fills in the hint,
 * helper text, suggestions and value, and marks the field while it sets text so the watcher
 * ignores that change. CellDiff matches cells by tag field and compares their contents with
 * equality.
 */
package app.tageditor.support

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.DiffUtil
import app.core.AdapterBuilder
import app.core.AdapterDelegate
import app.core.ItemViewHolder
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.textfield.TextInputLayout

/**
 * The track editor's tag fields, one text field each; an edit is reported with the field's
 * position and new text. A field with suggestions is an autocompleting one.
 */
class TagFieldsAdapter(
    context: Context,
    private val onTagFieldValueChanged: (Int, String) -> Unit
) : AdapterBuilder<EditableTagFieldCell>(CellDiff) {

    /**
     * The cells shown.
     */
    val cellList = CellList()

    init {
        registerRenderer<EditableTagFieldCell>(FieldDelegate(R.layout.view_tag_field, TEXT_TYPE))
        // Made only for fields with suggestions (see getItemViewType); bound like the others.
        rendererRegistry.renderersByType.put(AUTO_COMPLETE_TYPE, FieldDelegate(R.layout.view_tag_field_autocomplete, AUTO_COMPLETE_TYPE))
    }

    /**
     * Any non-null suggestions, even an empty list, choose the autocomplete layout; every other
     * cell keeps the type the builder gives it.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).suggestions != null) AUTO_COMPLETE_TYPE else super.getItemViewType(position)

    fun setCells(cells: List<EditableTagFieldCell>) = setItems(cells)

    fun bindHolder(holder: ItemViewHolder, position: Int) = onBindViewHolder(holder, position)

    fun bindHolderWithPayloads(holder: ItemViewHolder, position: Int, payloads: List<Any>) =
        bindWithPayloads(holder, position, payloads)

    inner class CellList {
        // Read again on each access, so it follows the differ's list as it changes rather than a
        // copy taken once.
        val items: List<Any> get() = differ.currentList
    }

    private inner class FieldDelegate(private val layoutId: Int, override val viewType: Int) : AdapterDelegate() {

        override fun createViewHolder(group: ViewGroup): ItemViewHolder {
            val holder = ItemViewHolder(inflate(layoutId, group))
            val editText = holder.itemView.findViewById<EditText>(R.id.editText)
            // The watcher is attached once, when the holder is created, and lives through every
            // rebind, so it must look up the position at each edit instead of capturing one.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Text set while binding is not an edit.
                    if (editText.tag != BINDING) {
                        val position = children(holder)
                        // A detached view gives -1, and its edit is dropped.
                        if (position >= 0) onTagFieldValueChanged(position, s?.toString().orEmpty())
                    }
                }
            })
            return holder
        }

        override fun bindModel(holder: ItemViewHolder, model: Any) {
            val cell = model as EditableTagFieldCell
            val layout = holder.itemView.findViewById<TextInputLayout>(R.id.textInputLayout)
            layout.hint = holder.itemView.context.getString(cell.hint)
            // Cleared to null when the values agree, so a warning from an earlier bind does not
            // linger.
            layout.helperText = if (cell.isDifferent) layout.context.getString(R.string.batch_tags_edit_different_values) else null
            val editText = holder.itemView.findViewById<EditText>(R.id.editText)
            // The suggestions are set up once per view, from two typed characters on.
            if (editText is AutoCompleteTextView && editText.adapter == null && cell.suggestions != null) {
                editText.threshold = AUTO_COMPLETION_THRESHOLD
                editText.setAdapter(ArrayAdapter(editText.context, R.layout.view_exposed_dropdown_popup_item, cell.suggestions))
            }
            // Only differing text is written, so a rebind with the text the user just typed (field
            // "ab", cell "ab") leaves the cursor alone and fires no watcher.
            if (editText.text?.toString() != cell.value) {
                // setText calls the watcher synchronously, so the tag is set only around that call
                // and cleared at once; edits made afterwards are reported.
                editText.tag = BINDING
                editText.setText(cell.value)
                editText.tag = null
            }
        }
    }

    /**
     * The holder's position among the shown cells (the layout showing them does not recycle).
     */
    private fun children(holder: ItemViewHolder): Int {
        // With no parent the holder has no position, and -1 tells the watcher to skip the edit.
        val parent = holder.itemView.parent as? ViewGroup ?: return -1
        return parent.indexOfChild(holder.itemView)
    }

    private object CellDiff : DiffUtil.ItemCallback<EditableTagFieldCell>() {
        /**
         * Identity is the tag field alone, so a cell whose value changed is updated in place
         * rather than removed and re-added; content equality then decides whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: EditableTagFieldCell, newItem: EditableTagFieldCell) =
            oldItem.tagField() == newItem.tagField()

        override fun areContentsTheSame(oldItem: EditableTagFieldCell, newItem: EditableTagFieldCell) =
            oldItem == newItem
    }

    private companion object {
        const val BINDING = "binding"
        const val TEXT_TYPE = 1
        const val AUTO_COMPLETE_TYPE = 2
        const val AUTO_COMPLETION_THRESHOLD = 2
    }
}
