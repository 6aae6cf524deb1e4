package app.core

class DarkThemeSetting(
    store: PreferenceStore,
    darkThemeOptionsProvider: OptionsProvider
) : ObservableValue3<DarkThemeMode>(store) {
    val darkThemePreference: ObservableValue2<DarkThemeMode> =
        store.getEnum(
            "dark_theme_mode",
            darkThemeOptionsProvider
        )

    /**
     * Every read returns the same dark_theme_mode preference created at construction.
     */
    override val value: ObservableValue2<DarkThemeMode>
        get() = darkThemePreference
}
