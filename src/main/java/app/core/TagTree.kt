package app.core

//settings group: a header cell followed by its preference cells

class TagTree(
    key: String, titleRes: Int,
    isEnabled: Boolean, flag: Flag,
    resourceProvider: ResourceProvider
) {

    /**
     * When disabled, addPreference does nothing and the group holds only its header.
     */
    val enabled = isEnabled
    val resources = resourceProvider

    val rootNode = SettingsExpandableGroupHeaderCell(
        titleRes, key, isEnabled, flag
    )

    /**
     * The header is always first; preferences follow in call order.
     */
    val children = mutableListOf<Item>().apply {
        add(rootNode)
    }

    //add subnode
    fun addPreference(
        titleRes: Int, summaryRes: Int = -1,
        summary: String = "", source: ValueSource,
        option: Boolean = false, extra: String = ""
    ) { if (enabled) children.add(
            SettingsPreferenceCell(
                resources.getString(titleRes), if (summaryRes != -1) {
                    // -1 means no resource, so the literal summary is used instead.
                    resources.getString(summaryRes)
                } else summary, source,
                option, rootNode, extra
            )
        )
    }
}
