package app.tageditor.support

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Shows a [TagFieldItem] as a check box and the field's name; a tap on the row or the box hands
 * the row's position to [onCheckedChanged].
 */
class TagFieldRenderer(private val onCheckedChanged: (Int) -> Unit, viewType: Int) :
    ViewRenderer<TagFieldItem>(viewType, TagFieldItem::class.java, R.layout.cell_editable_tag_field) {

    override fun bind(item: TagFieldItem, holder: RecyclerView.ViewHolder) {
        val checkBox = holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
        // Set without a listener, so binding reports no change.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isChecked
        checkBox.isEnabled = item.isCheckable
        holder.itemView.findViewById<TextView>(R.id.tagFieldNameTextView).text = item.name
        val report = { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(onCheckedChanged) }
        checkBox.setOnCheckedChangeListener { _, _ -> report() }
        holder.itemView.setOnClickListener { report() }
    }
}

/**
 * Scrolls [layoutManager] back to [position] at [offset] px once a new list is shown; -1 (no row
 * was visible) leaves it.
 */
class ScrollPositionRestorer(
    private val position: Int,
    private val layoutManager: LinearLayoutManager,
    private val offset: Int
) : Runnable {
    override fun run() {
        if (position >= 0) layoutManager.scrollToPositionWithOffset(position, offset)
    }
}

/**
 * Before the screen's view is made: checks that the app's dependency root, which the screen's view
 * model is built from, is in place.
 */
fun Fragment.injectDependencies() {
    checkNotNull(AppComponent.Holder.instance) { "AppComponent.Holder.instance is not set" }
}

/** Makes the screen's view model now, so it lives with the screen from its view on. */
fun BaseMviFragment<*, *>.bindViewModel() {
    viewModel()
}

/** Clips the list's rows to its outline (API 21, the app's minimum). */
fun RecyclerView.setClippingEnabledV21() {
    clipToOutline = true
}
