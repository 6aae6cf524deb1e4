package app.tageditor.support

import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.ThemeMode

/**
 * The theme the user chose (preference `dark_theme_mode`, as `app.core.DarkThemeSetting` stores it)
 * and, in [currentTheme], the one the main activity applied.
 */
class ThemeManager(val preferences: Preferences) {

    /**
     * Reads the app's stored preferences.
     */
    class Preferences(private val store: SharedPreferences) {

        /**
         * The stored theme, by the labels of `app.core.OptionsProvider` (kind 1); unset, the default
         * is to follow the system from API 28 and light below. An unknown label gives no value.
         */
        fun theme(): LiveData<ThemeMode?> {
            val mode = when (store.getString("dark_theme_mode", null)) {
                null -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ThemeMode.FOLLOW_SYSTEM else ThemeMode.DISABLED
                "enabled" -> ThemeMode.ENABLED
                "disabled" -> ThemeMode.DISABLED
                "follow_system" -> ThemeMode.FOLLOW_SYSTEM
                "black" -> ThemeMode.BLACK
                else -> null
            }
            return MutableLiveData(mode)
        }
    }

    companion object {

        /** The theme the main activity applied last. */
        var currentTheme: ThemeMode = ThemeMode.FOLLOW_SYSTEM
    }
}
