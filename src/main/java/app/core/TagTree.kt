/*
 * Builds one settings group as a list whose first item is always the header cell. Preference cells
 * are appended after it only while the group is enabled. add and addItem both funnel into
 * addPreference, which resolves titles and optional summaries through the resource lookup.
 */
package app.core

//settings group: a header cell followed by its preference cells
class TagTree(
    key: String, titleRes: Int,
    isEnabled: Boolean, flag: SettingsGroup,
    resourceProvider: ResourceLookup
) {
    /**
     * When collapsed, the add functions do nothing and the group holds only its header.
     */
    val enabled = isEnabled
    val isCollecting get() = enabled
    val resources = resourceProvider
    /**
     * The header is passed to every preference cell as its parent.
     */
    val rootNode = SettingsExpandableGroupHeaderCell(
        titleRes, key, isEnabled, flag
    )
    val children = mutableListOf<Item>().apply {
        add(rootNode)
    }
    val items get() = children

    //add subnode
    fun addPreference(
        titleId: Int = -1,
        title: String = resources.getString(titleId),
        summary: String? = null,
        widget: SettingsKind,
        showDivider: Boolean = true,
        transitionName: String? = null
    ) {
        // Default arguments are evaluated before this check, so the title lookup still runs for a
        // disabled group. The fourth cell argument is true only for PreferenceWidgets.Plain and
        // the LeadingZeros switch item.
        if (enabled) children.add(
            SettingsPreferenceCell(title, summary, widget, widget is PreferenceWidgets.Plain || widget is PreferenceItems.SwitchItem.LeadingZeros,
                rootNode, transitionName)
        )
    }

    fun add(
        titleRes: Int,
        valueRepresentation: String? = null,
        item: SettingsKind,
        transitionName: String? = null,
        enabled: Boolean = true
    ) = addPreference(
        titleId = titleRes, summary = valueRepresentation, widget = item, transitionName = transitionName
    )

    /**
     * A [description] of -1 means none.
     */
    fun addItem(title: Int, description: Int = -1, item: SettingsKind, transitionName: String? = null) =
        addPreference(
            titleId = title,
            summary = if (description != -1) resources.getString(description) else null,
            widget = item,
            transitionName = transitionName
        )
}
