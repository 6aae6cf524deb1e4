package app.core

import com.evrizo.chuprin.tageditor.R

class DarkThemeDescriber(
    resourceProvider: StringResources
) {

  fun describe(
      mode: DarkThemeMode
  ): String {
    // An exhaustive when with no else, so a new DarkThemeMode constant will not compile until it
    // is mapped here.
    val resId =
        when (mode) {
        DarkThemeMode.ENABLED ->
            R.string.settings_dark_theme_preference_description_enabled
        DarkThemeMode.DISABLED ->
            R.string.settings_dark_theme_preference_description_disabled
        DarkThemeMode.FOLLOW_SYSTEM ->
            R.string.settings_dark_theme_preference_description_follow_system
        DarkThemeMode.BLACK ->
            R.string.settings_dark_theme_preference_description_black
      }
    return resources.getString(resId)
  }

  /**
   * Assigned during construction, so it is set before describe can run.
   */
  @JvmField
  val resources: StringResources = resourceProvider
}
