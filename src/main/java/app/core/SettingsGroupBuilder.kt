package app.core

import com.evrizo.chuprin.tageditor.R

class SettingsGroupBuilder(
    private val activity: ViewStrings,
    private val host: Theme,
    private val states: Map<Flag, Boolean>,
    private val renameStates: Map<Flag, Any?>
) : UnaryFunction<ItemCollector, Unit> {
    /**
     * Groups appear in call order: tags, renaming, interface, miscellaneous.
     */
    override fun invoke(x: ItemCollector) {
        x.addItem(
            R.string.settings_tags_group_subheader,
            Flag.TAGS,
            true.equals(states[Flag.TAGS]),
            R.drawable.ic_tags,
            PreferenceScreenBuilder(activity, host, renameStates)
        )
        x.addItem(
            R.string.settings_renaming_group_subheader,
            Flag.RENAMING,
            true.equals(states[Flag.RENAMING]),
            R.drawable.ic_rename,
            RenamingSettingsBuilder(activity, host, renameStates)
        )
        x.addItem(
            R.string.settings_interface_group_subheader,
            Flag.INTERFACE,
            true.equals(states[Flag.INTERFACE]),
            R.drawable.ic_palette,
            InterfaceSettingsBuilder(activity, host)
        )
        x.addItem(
            R.string.settings_miscellaneous_group_subheader,
            Flag.MISCELLANEOUS,
            true.equals(states[Flag.MISCELLANEOUS]),
            R.drawable.ic_extension,
            SettingsListBuilder(activity, host)
        )
    }
}
