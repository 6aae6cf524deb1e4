/*
 * Maps each BrowseMode to its localized start-screen settings label through the injected
 * StringResolver. The when is exhaustive, so adding a mode requires a new branch here.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class BrowseModeTitles(val stringProvider: StringResolver) {

	fun titleFor(mode: BrowseMode): String = when (mode) {
		BrowseMode.TRACKS -> stringProvider.getString(R.string.settings_start_screen_preference_tracks)
		BrowseMode.ALBUMS -> stringProvider.getString(R.string.settings_start_screen_preference_albums)
		BrowseMode.ARTISTS -> stringProvider.getString(R.string.settings_start_screen_preference_artists)
		BrowseMode.FOLDERS -> stringProvider.getString(R.string.settings_start_screen_preference_folders)
	}
}
