package app.core

/**
 * Either a full settings payload or a reset carrying no data.
 */
sealed class SettingsAction {

    class Update(
        val items: List<Item>,
        val settings: Settings,
        val flags: Map<SettingsGroup, Boolean>,
        val toggles: Map<FeatureKind, Boolean>
    ) : SettingsAction()

    object SettingsActionReset : SettingsAction()
}
