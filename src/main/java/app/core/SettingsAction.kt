package app.core

/**
 * Either a full settings payload or a reset carrying no data.
 */
sealed class SettingsAction {

    class Arguments(
        val items: List<Item>,
        val settings: Theme,
        val flags: Map<Flag, Boolean>,
        val toggles: Map<Toggle, Boolean>
    ) : SettingsAction()

    object SettingsActionReset : SettingsAction()
}
