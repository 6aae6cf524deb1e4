package app.core

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.settings.view.widget.SettingPreferenceView

/**
 * The viewType picks the binding: 0 binds a settings preference cell, any other value an editable
 * tag field cell.
 */
class SettingsAndTagFieldDelegate(
    val onItemClick: UnaryFunction<Int, Unit>,
    viewType: Int
) : BaseCellDelegate() {

    // 1 selects the editable tag field cell, any other value the settings preference cell
    val layoutRes = when (viewType) {
        1 -> R.layout.cell_editable_tag_field
        else -> R.layout.cell_settings_preference
    }
    val viewType: Int

    init {
        this.viewType = viewType
    }

    override fun onBindListeners(
        holder: ItemViewHolder,
        itemClickListener: ItemViewHolder.OnItemClickListener?,
        itemLongClickListener: ItemViewHolder.OnItemLongClickListener?
    ) = when (viewType) {
        0 -> {
            val preferenceView =
                (holder as CellViewHolder).containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
            preferenceView.setOnClickListener {
                itemClickListener?.onItemClick(
                    holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView),
                    holder.adapterPosition
                )
            }
            val infoView = holder.containerView.findViewById<AppCompatImageView>(R.id.infoImageView)
            infoView.setOnClickListener {
                UiUtils.hideKeyboard(it)
                // The position is read when the click happens, not at bind time, so it follows
                // later moves of the row.
                onItemClick(holder.adapterPosition)
            }
        }
        else -> {
            val viewHolder = holder as CellViewHolder
            // The whole row takes clicks, and the checkbox reports its own changes separately.
            viewHolder.itemView.setOnClickListener(ActionClickListener(viewHolder.itemView, viewHolder, this))
            viewHolder.containerView.findViewById<MaterialCheckBox>(R.id.checkbox)
                .setOnCheckedChangeListener(CheckChangeListener2(viewHolder, this))
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, _item: Any?) = when (viewType) {
        0 -> bindPreference((holder as CellViewHolder), _item as SettingsPreferenceCell)
        else -> bindCheckField((holder as CellViewHolder), _item as EditableTagFieldCell)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, _item: Any?, payloads: MutableList<Any>) {
        when (viewType) {
            0 -> {
                val item = _item as SettingsPreferenceCell
                // A partial rebind refreshes the checked state only when that payload is present,
                // but always reapplies the transition name.
                if (payloads.contains(LazyFactory.CHECKED_STATE_PAYLOAD)) {
                    bindCheckableState(holder as CellViewHolder, item)
                }
                holder.itemView.transitionName = item.transitionName
            }
            else -> onBindViewHolder(holder as CellViewHolder, _item, payloads)
        }
    }

    /**
     * Only viewType 0 does any work here; other view types ignore the payloads.
     */
    override fun onBindViewHolder(holder: CellViewHolder, _item: Any?, payloads: MutableList<Any>) {
        when (viewType) {
            0 -> {
                val item = _item as SettingsPreferenceCell
                if (payloads.contains(LazyFactory.CHECKED_STATE_PAYLOAD)) {
                    bindCheckableState(holder as CellViewHolder, item)
                }
                holder.itemView.transitionName = item.transitionName
            }
        }
    }

    /**
     * A full bind sets the text, the premium badge and its colour, the info icon, the checked
     * state and the transition name.
     */
    fun bindPreference(holder: CellViewHolder, item: SettingsPreferenceCell) {
        val preferenceView = holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
        preferenceView.setTitle(item.title)
        preferenceView.setDescription(item.description)
        val connectableFeature = item.feature as? Connectable
        // The premium badge shows only for a Connectable feature that is not enabled.
        preferenceView.setIsPremium(connectableFeature != null && !connectableFeature.isEnabled)
        UiUtils.setVisible(
            preferenceView.findViewById<AppCompatImageView>(R.id.infoImageView),
            item.showInfoIcon
        )
        val readableFeature = item.feature as? ReadableMarker
        // A disabled readable feature gets the second accent colour; everything else uses the
        // normal accent.
        if (readableFeature != null && !readableFeature.isEnabled) {
            preferenceView.setPremiumIconColor(
                AppUtils.resolveThemeAttrWithDefault(
                    preferenceView.context,
                    R.attr.colorSecondAccent
                )
            )
        } else {
            preferenceView.setPremiumIconColor(
                AppUtils.resolveThemeAttrWithDefault(
                    preferenceView.context,
                    R.attr.colorAccent
                )
            )
        }
        bindCheckableState(holder, item)
        holder.itemView.transitionName = item.transitionName
    }

    fun bindCheckableState(holder: CellViewHolder, item: SettingsPreferenceCell) {
        val preferenceView = holder.containerView.findViewById<SettingPreferenceView>(R.id.preferenceView)
        val checkableFeature = item.feature as? SettingFeature.Checkable
        // Features that are not checkable turn off the checkable state, and only checkable ones
        // set checked.
        preferenceView.setIsCheckable(checkableFeature != null)
        if (checkableFeature != null) {
            preferenceView.setChecked(checkableFeature.isChecked)
        }
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    fun bindCheckField(holder: CellViewHolder, item: EditableTagFieldCell) {
        val tagFieldCheckbox = holder.containerView.findViewById<MaterialCheckBox>(R.id.checkbox)
        // The tag marks the following state changes as programmatic ones
        tagFieldCheckbox.setTag("VIEW_TAG_IGNORE_CHANGES")
        tagFieldCheckbox.setChecked(item.checked)
        tagFieldCheckbox.setEnabled(item.isCheckable)
        // Clearing the tag means later changes no longer count as programmatic.
        tagFieldCheckbox.setTag(null)
        holder.containerView.findViewById<AppCompatTextView>(R.id.tagFieldNameTextView)
            .setText(item.name)
    }
}
