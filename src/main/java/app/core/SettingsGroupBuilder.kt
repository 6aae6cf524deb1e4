/*
 * Fills an ItemCollector with four settings groups in a fixed order: tags, renaming, interface and
 * miscellaneous. Each group gets a subheader string, an icon, its expanded state and a builder for
 * its contents. Only the tags and renaming builders also receive the rename states.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class SettingsGroupBuilder(
    private val context: ViewStrings,
    private val settings: Settings,
    private val expandedGroups: Map<SettingsGroup, Boolean>,
    private val renameStates: Map<FeatureKind, Boolean>
) : (ItemCollector) -> Unit {
    override fun invoke(collector: ItemCollector) {
        // true.equals(...) treats a group that is missing from expandedGroups, or mapped to null,
        // as collapsed. For example, an empty map leaves all four groups collapsed.
        collector.addItem(
            R.string.settings_tags_group_subheader,
            SettingsGroup.TAGS,
            true.equals(expandedGroups[SettingsGroup.TAGS]),
            R.drawable.ic_tags,
            PreferenceScreenBuilder(context, settings, renameStates)
        )
        collector.addItem(
            R.string.settings_renaming_group_subheader,
            SettingsGroup.RENAMING,
            true.equals(expandedGroups[SettingsGroup.RENAMING]),
            R.drawable.ic_rename,
            RenamingSettingsBuilder(context, settings, renameStates)
        )
        collector.addItem(
            R.string.settings_interface_group_subheader,
            SettingsGroup.INTERFACE,
            true.equals(expandedGroups[SettingsGroup.INTERFACE]),
            R.drawable.ic_palette,
            InterfaceSettingsBuilder(context, settings)
        )
        collector.addItem(
            R.string.settings_miscellaneous_group_subheader,
            SettingsGroup.MISCELLANEOUS,
            true.equals(expandedGroups[SettingsGroup.MISCELLANEOUS]),
            R.drawable.ic_extension,
            SettingsListBuilder(context, settings)
        )
    }
}
