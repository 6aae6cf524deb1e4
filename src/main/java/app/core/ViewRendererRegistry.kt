/*
 * Settings list adapter that registers cell renderers for three item types. It also reports which
 * positions sit directly before an expandable group header.
 */
package app.core

class ViewRendererRegistry(onItemClick: (Int) -> Unit, onSortClick: (Int) -> Unit) : AdapterBuilder<Item>(SettingsDiffCallback),
    IdMatcher {
    init {
        // Header cells render without callbacks, preference cells call onItemClick, and sorting
        // cells call onSortClick.
        registerRenderer<SettingsExpandableGroupHeaderCell>(ExpandableGroupHeaderBinder())
        registerRenderer<SettingsPreferenceCell>(SettingsAndTagFieldDelegate(onItemClick, 0))
        registerRenderer<TrackNumberLengthItem>(SortingCriteriaCellDelegate(onSortClick))
    }

    override fun accepts(position: Int): Boolean {
        val item = getItem(position)
        // A preference cell in an expanded group, or a sorting cell, matches only when the next
        // item is a group header. The last position never matches.
        return (item is SettingsPreferenceCell && item.groupCell?.expanded == true ||
            item is TrackNumberLengthItem) &&
            position + 1 < itemCount &&
            getItem(position + 1) is SettingsExpandableGroupHeaderCell
    }
}
