package app.core

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the settings list are the same row when they have the same title (headers: the same
 * group); their contents are equal when the cells are.
 */
object SettingsDiffCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when {
        oldItem is SettingsExpandableGroupHeaderCell && newItem is SettingsExpandableGroupHeaderCell ->
            oldItem.group == newItem.group
        oldItem is SettingsPreferenceCell && newItem is SettingsPreferenceCell -> oldItem.title == newItem.title
        else -> oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    /**
     * A row whose checked state alone changed is rebound with the checked-state payload.
     */
    override fun getChangePayload(oldItem: Item, newItem: Item): Any? =
        if (oldItem is SettingsPreferenceCell && newItem is SettingsPreferenceCell &&
            oldItem.copy(type = newItem.type) == newItem &&
            oldItem.type.javaClass == newItem.type.javaClass
        ) SettingsAndTagFieldDelegate.CHECKED_STATE_PAYLOAD else null
}
