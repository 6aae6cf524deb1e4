package app.tageditor.support

import app.core.CoverArtSizeArgs
import app.core.ParcelableTagList

/**
 * What the settings screen is asked to show or open.
 */
sealed class SettingsEvent {

    /** Options of a feature shown with the second accent (audio fingerprinting). */
    sealed class SecondAccentPremiumOptions : SettingsEvent() {
        class Show(val args: ParcelableTagList<ToggleEvent>?) : SecondAccentPremiumOptions()
        class Rationale(val message: String) : SecondAccentPremiumOptions()
    }

    /** Options of a feature shown with the first accent (extended version). */
    sealed class FirstAccentPremiumOptions : SettingsEvent() {
        class Show(val args: ParcelableTagList<ToggleEvent>?) : FirstAccentPremiumOptions()
        class Rationale(val message: String) : FirstAccentPremiumOptions()
    }

    sealed class RenamingPatterns : SettingsEvent() {
        class Rationale(val message: String) : RenamingPatterns()
        object Open : RenamingPatterns()
    }

    class ShowFirstOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowSecondOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowThirdOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowFourthOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowFifthOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowSixthOptions(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    class ShowSelectionDialog(val args: ParcelableTagList<ToggleEvent>?) : SettingsEvent()
    object RequestSdCardPermission : SettingsEvent()
    object HandleActivityAction : SettingsEvent()
    object ShowCoverArtSourceRestartDialog : SettingsEvent()
    /** The embedded cover art size dialog, opened at the stored size. */
    class EditCoverArtSize(val args: CoverArtSizeArgs) : SettingsEvent()
    object OpenAppUsageStatistics : SettingsEvent()
    object OpenEditableTagFieldsCustomization : SettingsEvent()
    object OpenFoldersWhitelist : SettingsEvent()
    object RunPendingTask : SettingsEvent()
}
