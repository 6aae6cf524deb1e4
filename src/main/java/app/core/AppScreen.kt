/*
 * Keyed value for one of three app screens, whose key is a fixed screen name chosen by the integer
 * kind.
 */
package app.core

class AppScreen(val screenKind: Int) : AbstractKeyedValue() {
	companion object {

		const val ABOUT_APP_KIND = 0
		const val HELP_KIND = 1
		const val RENAME_SETTINGS_KIND = 2
	}

	/**
	 * Any kind other than HELP_KIND or RENAME_SETTINGS_KIND maps to the about screen name,
	 * including ABOUT_APP_KIND and unknown values such as 5.
	 */
	private val screenName: String =
			when (screenKind) {
				HELP_KIND           -> "help_screen"
				RENAME_SETTINGS_KIND -> "settings_screen"
				else                -> "about_app_screen"
			}

	/**
	 * Every branch returns screenName, so the key always equals it.
	 */
	override val key: String
		get() = when (screenKind) {
			ABOUT_APP_KIND -> screenName
			HELP_KIND -> screenName
			else -> screenName
		}
}
