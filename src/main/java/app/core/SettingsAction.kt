package app.core

/**
 * The settings screen's actions: a full settings payload, a reset carrying no data, and what the
 * user does.
 */
sealed class SettingsAction {

    class Update(
        val items: List<Item>,
        val settings: Settings,
        val flags: Map<SettingsGroup, Boolean>,
        val toggles: Map<FeatureKind, Boolean>
    ) : SettingsAction()

    object SettingsActionReset : SettingsAction()

    /** A click on a row (or a group header). */
    class PlainItemClick(val item: Item) : SettingsAction()

    /** A click on a row's info icon. */
    class InfoItemClick(val item: Item) : SettingsAction()

    /** The leading zeros length chosen. */
    class TrackNumberLength(val length: Int) : SettingsAction()

    /** The screen's state as a dialog changed it. */
    class Changed(val state: SettingsState) : SettingsAction()

    /** The embedded cover art size entered in its dialog. */
    class CoverArtSize(val size: Config2) : SettingsAction()

    /** An option chosen from an options sheet. */
    class ToggleValue(val event: app.tageditor.support.ToggleEvent) : SettingsAction()
}
