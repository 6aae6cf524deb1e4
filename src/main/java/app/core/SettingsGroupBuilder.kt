package app.core

import com.evrizo.chuprin.tageditor.R

class SettingsGroupBuilder(
    private val activity: ViewStrings,
    private val host: Settings,
    private val states: Map<SettingsGroup, Boolean>,
    private val renameStates: Map<FeatureKind, Boolean>
) : (ItemCollector) -> Unit {
    /**
     * Groups appear in call order: tags, renaming, interface, miscellaneous.
     */
    override fun invoke(x: ItemCollector) {
        x.addItem(
            R.string.settings_tags_group_subheader,
            SettingsGroup.TAGS,
            true.equals(states[SettingsGroup.TAGS]),
            R.drawable.ic_tags,
            PreferenceScreenBuilder(activity, host, renameStates)
        )
        x.addItem(
            R.string.settings_renaming_group_subheader,
            SettingsGroup.RENAMING,
            true.equals(states[SettingsGroup.RENAMING]),
            R.drawable.ic_rename,
            RenamingSettingsBuilder(activity, host, renameStates)
        )
        x.addItem(
            R.string.settings_interface_group_subheader,
            SettingsGroup.INTERFACE,
            true.equals(states[SettingsGroup.INTERFACE]),
            R.drawable.ic_palette,
            InterfaceSettingsBuilder(activity, host)
        )
        x.addItem(
            R.string.settings_miscellaneous_group_subheader,
            SettingsGroup.MISCELLANEOUS,
            true.equals(states[SettingsGroup.MISCELLANEOUS]),
            R.drawable.ic_extension,
            SettingsListBuilder(activity, host)
        )
    }
}
