package app.tageditor.support

import android.content.Context
import app.core.ScreenViewEvent

/**
 * Builds the main activity's objects from what [parent] takes from the app-wide component.
 */
class MainComponentImpl(private val parent: MainParentComponent) : MainComponent {

    override fun themeManager(): ThemeManager {
        val application = parent.application()
        // The app's default preferences file, where its settings are stored.
        val preferences = application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
        return ThemeManager(ThemeManager.Preferences(preferences))
    }

    override fun mainViewModel(): MainViewModel {
        val store = MainStore(parent.application().contentResolver, parent.batchOperationStates()) { path ->
            TrackEditingArgs(trackPath = path, sourceScreen = ScreenViewEvent.ScreenSource.INTENT)
        }
        return MainViewModel(store)
    }
}
