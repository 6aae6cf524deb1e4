package app.core

/**
 * What a settings row stands for; its click and its widget follow from it.
 */
interface SettingsKind

/**
 * Rows shown with a check box or switch.
 */
interface SettingFeature {
    interface Checkable : SettingsKind {
        val isChecked: Boolean
    }
}

/**
 * Rows of the tags group.
 */
sealed class PreferenceWidgets : SettingsKind {
    /** Tag matches search mode (audio fingerprinting). */
    data class Switch(override val isEnabled: Boolean) : PreferenceWidgets(), ReadableMarker
    /** ID3 version. */
    object Plain : PreferenceWidgets()
    /** ID3v2 version. */
    object Dropdown : PreferenceWidgets()
    /** Cover art loading source. */
    object Selector : PreferenceWidgets()
    sealed class Toggle : PreferenceWidgets() {
        /** Update cover art for the whole album. */
        data class Checkbox(override val isChecked: Boolean) : Toggle(), SettingFeature.Checkable
    }
    /** Embeddable cover art size. */
    object Cell : PreferenceWidgets()
    /** Editable tag fields customization. */
    object Editable : PreferenceWidgets()
}

/**
 * Rows of the renaming group.
 */
sealed class PreferenceItems : SettingsKind {
    data class AutoRenamingModeItem(val isCustom: Boolean) : PreferenceItems()
    object PatternItem : PreferenceItems()
    data class EditPatternsItem(override val isEnabled: Boolean) : PreferenceItems(), Connectable
    sealed class SwitchItem : PreferenceItems(), SettingFeature.Checkable {
        data class LeadingZeros(override val isChecked: Boolean) : SwitchItem()
    }
}

/**
 * Rows of the interface group.
 */
sealed class InterfaceItems : SettingsKind {
    object DarkTheme : InterfaceItems()
    object StartScreen : InterfaceItems()
    data class ArtistImages(override val isChecked: Boolean) : InterfaceItems(), SettingFeature.Checkable
    data class AdditionalInfo(override val isChecked: Boolean) : InterfaceItems(), SettingFeature.Checkable
    data class SharedElementTransitions(override val isChecked: Boolean) : InterfaceItems(), SettingFeature.Checkable
    data class HapticFeedback(override val isChecked: Boolean) : InterfaceItems(), SettingFeature.Checkable
}

/**
 * Rows of the miscellaneous group.
 */
sealed class SettingsItems : SettingsKind {
    object SdCardPermission : SettingsItems()
    sealed class Genres : SettingsItems() {
        data class AutocompletionItem(override val isChecked: Boolean) : Genres(), SettingFeature.Checkable
    }
    object WhitelistFolders : SettingsItems()
    object RestorePurchases : SettingsItems()
    object AppUsageStatistics : SettingsItems()
}
