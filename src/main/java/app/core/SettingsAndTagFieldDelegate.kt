/*
 * Binds one of two RecyclerView cell kinds, chosen by the constructor's view type: 0 binds a
 * settings preference row, and any other value binds an editable tag field row with a checkbox.
 * The layout resource doubles as the reported view type, while the raw value is kept separately to
 * choose the binding and listener code. Listeners read bindingAdapterPosition when a click happens
 * and pass it to onItemClick; a click on the preference row itself goes to the adapter's item
 * click listener instead. Programmatic checkbox updates are tagged so the change listener skips
 * them.
 */
package app.core

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.color.MaterialColors
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.settings.view.widget.SettingPreferenceView
import app.tageditor.support.setVisibility

class SettingsAndTagFieldDelegate(
    val onItemClick: UnaryFunction<Int, Unit>,
    viewType: Int
) : BaseCellDelegate<Item>() {

    // 1 selects the editable tag field cell, any other value the settings preference cell
    val layoutRes = when (viewType) {
        1 -> R.layout.cell_editable_tag_field
        else -> R.layout.cell_settings_preference
    }
    /**
     * Kept because viewType is overridden to return the layout id, so the raw constructor value is
     * only available here.
     */
    private val cellType: Int = viewType
    override val viewType: Int get() = layoutRes

    override fun bindListeners(
        holder: CellViewHolder,
        itemClickListener: ItemViewHolder.OnItemClickListener?,
        itemLongClickListener: ItemViewHolder.OnItemLongClickListener?
    ) = when (cellType) {
        0 -> {
            val preferenceView =
                holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
            preferenceView.setOnClickListener {
                // The position is read on each click, not at bind time, so it follows any moves
                // made after binding.
                itemClickListener?.onItemClick(
                    holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView),
                    holder.bindingAdapterPosition
                )
            }
            val infoView = holder.containerView.findViewById<AppCompatImageView>(R.id.infoImageView)
            infoView.setOnClickListener {
                // Unlike the row click, the info icon bypasses itemClickListener and reports
                // straight to onItemClick.
                UiUtils.hideKeyboard(it)
                onItemClick(holder.bindingAdapterPosition)
            }
        }
        else -> {
            val viewHolder = holder
            // The whole row takes clicks, and the checkbox reports its own changes separately;
            // changes made while the checkbox is tagged VIEW_TAG_IGNORE_CHANGES are not reported.
            viewHolder.itemView.setOnClickListener { onItemClick(viewHolder.bindingAdapterPosition) }
            viewHolder.containerView.findViewById<MaterialCheckBox>(R.id.checkbox)
                .setOnCheckedChangeListener { button, _ ->
                    if (button.tag != "VIEW_TAG_IGNORE_CHANGES") onItemClick(viewHolder.bindingAdapterPosition)
                }
        }
    }

    override fun bindModel(holder: CellViewHolder, _item: Item) = when (cellType) {
        // The casts throw ClassCastException if an item does not match the cell kind chosen by the
        // view type.
        0 -> bindPreference(holder, _item as SettingsPreferenceCell)
        else -> bindCheckField(holder, _item as EditableTagFieldCell)
    }

    /**
     * Only viewType 0 does any work here; other view types ignore the payloads. A partial rebind
     * refreshes the checked state only when that payload is present, but always reapplies the
     * transition name.
     */
    override fun bindWithPayloads(holder: CellViewHolder, _item: Item, payloads: List<Any>) {
        when (cellType) {
            0 -> {
                val item = _item as SettingsPreferenceCell
                if (payloads.contains(CHECKED_STATE_PAYLOAD)) {
                    bindCheckableState(holder, item)
                }
                holder.itemView.transitionName = item.transitionName
            }
        }
    }

    fun bindPreference(holder: CellViewHolder, item: SettingsPreferenceCell) {
        val preferenceView = holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
        preferenceView.setTitle(item.title)
        preferenceView.setDescription(item.description)
        // The premium mark shows only for a Connectable type that is not enabled; every other type
        // clears it, which also resets recycled views.
        val connectableFeature = item.type as? Connectable
        preferenceView.setIsPremium(connectableFeature != null && !connectableFeature.isEnabled)
        preferenceView.findViewById<AppCompatImageView>(R.id.infoImageView).setVisibility(item.showInfoIcon)
        val readableFeature = item.type as? ReadableMarker
        // A not-enabled ReadableMarker gets the second accent colour, and every other type gets
        // the main accent; Color.GRAY is used when the theme attribute cannot be resolved.
        if (readableFeature != null && !readableFeature.isEnabled) {
            preferenceView.setPremiumIconColor(
                MaterialColors.getColor(
                    preferenceView.context,
                    R.attr.colorSecondAccent,
                    Color.GRAY
                )
            )
        } else {
            preferenceView.setPremiumIconColor(
                MaterialColors.getColor(
                    preferenceView.context,
                    R.attr.colorAccent,
                    Color.GRAY
                )
            )
        }
        // Shares the checked-state binding with the payload path in bindWithPayloads, so a full
        // rebind and a partial rebind set it the same way.
        bindCheckableState(holder, item)
        holder.itemView.transitionName = item.transitionName
    }

    fun bindCheckableState(holder: CellViewHolder, item: SettingsPreferenceCell) {
        val preferenceView = holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
        val checkableFeature = item.type as? SettingFeature.Checkable
        preferenceView.setIsCheckable(checkableFeature != null)
        // setChecked is skipped for non-checkable types, so the view keeps whatever checked value
        // it had before.
        if (checkableFeature != null) {
            preferenceView.setChecked(checkableFeature.isChecked)
        }
    }

    override fun layoutId(): Int {
        return layoutRes
    }

    fun bindCheckField(holder: CellViewHolder, item: EditableTagFieldCell) {
        val tagFieldCheckbox = holder.containerView.findViewById<MaterialCheckBox>(R.id.checkbox)
        // The tag marks the following state changes as programmatic ones
        tagFieldCheckbox.setTag("VIEW_TAG_IGNORE_CHANGES")
        tagFieldCheckbox.setChecked(item.isChecked)
        tagFieldCheckbox.setEnabled(item.isCheckable)
        // Clearing the tag right after the programmatic updates lets later user toggles reach
        // onItemClick; if the tag stayed set, every toggle would be ignored.
        tagFieldCheckbox.setTag(null)
        holder.containerView.findViewById<AppCompatTextView>(R.id.tagFieldNameTextView)
            .setText(item.name)
    }

    companion object {
        /** The payload of a change of the checked state alone. */
        const val CHECKED_STATE_PAYLOAD = "CHECKED_STATE_PAYLOAD"
    }
}
