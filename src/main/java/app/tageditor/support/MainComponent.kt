package app.tageditor.support

/**
 * The main activity's objects.
 */
interface MainComponent {

    fun themeManager(): ThemeManager

    fun mainViewModel(): MainViewModel
}
