package app.core

class ViewRendererRegistry(onItemClick: (Int) -> Unit, onSortClick: (Int) -> Unit) : AdapterBuilder<CellItem>(MarkerDiffCallback(4)),
    IdMatcher {
    init {
        ExpandableGroupHeaderBinder().register()
        SettingsAndTagFieldDelegate(onItemClick, 0).register()
        SortingCriteriaCellDelegate(onSortClick).register()
    }

    /**
     * Expanded settings cell or any sorting cell, only if the next item is a group header.
     */
    override fun accepts(position: Int): Boolean {
        val item = getItem(position)
        return (item is SettingsPreferenceCell && item.groupCell.isExpanded ||
            item is SortingCriteriaCell) &&
            position + 1 < itemCount &&
            getItem(position + 1) is SettingsExpandableGroupHeaderCell
    }
}
