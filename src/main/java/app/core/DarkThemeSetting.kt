package app.core

class DarkThemeSetting(
    store: PreferenceStore,
    darkThemeOptionsProvider: OptionsProvider
) : ObservableValue3<ThemeMode>(store) {
    val darkThemePreference: ObservableValue2<ThemeMode> =
        store.getEnum(
            "dark_theme_mode",
            darkThemeOptionsProvider
        )

    /**
     * Every call returns the same dark_theme_mode preference created at construction.
     */
    override fun createSource(): ObservableValue2<ThemeMode> = darkThemePreference
}
