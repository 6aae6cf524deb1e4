package app.core

import com.evrizo.chuprin.tageditor.R

class DarkThemeDescriber(
    resourceProvider: StringResolver
) {

  fun describe(
      mode: ThemeMode
  ): String {
    // An exhaustive when with no else, so a new ThemeMode constant will not compile until it
    // is mapped here.
    val resId =
        when (mode) {
        ThemeMode.ENABLED ->
            R.string.settings_dark_theme_preference_description_enabled
        ThemeMode.DISABLED ->
            R.string.settings_dark_theme_preference_description_disabled
        ThemeMode.FOLLOW_SYSTEM ->
            R.string.settings_dark_theme_preference_description_follow_system
        ThemeMode.BLACK ->
            R.string.settings_dark_theme_preference_description_black
      }
    return resources.getString(resId)
  }

  /**
   * Assigned during construction, so it is set before describe can run.
   */
  @JvmField
  val resources: StringResolver = resourceProvider
}
