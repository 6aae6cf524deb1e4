/*
 * Holds the user settings as one immutable data class in which every field has a default, so
 * Settings() gives the full default configuration and a change is made with copy.
 */
package app.core

import java.nio.charset.Charset

/**
 * The text encoding defaults to the JVM's default charset, so that default depends on the platform
 * the code runs on.
 */
data class Settings(
	val textEncoding: CharsetEncoding = CharsetEncoding(Charset.defaultCharset()),
	val darkThemeMode: ThemeMode = ThemeMode.FOLLOW_SYSTEM,
	val startScreen: BrowseMode = BrowseMode.TRACKS,
	val shouldLoadArtistImages: Boolean = true,
	val showAdditionalInfoForTracksInLists: Boolean = true,
	val updateCoverArtForWholeAlbum: Boolean = false,
	val genresAutocompletionEnabled: Boolean = true,
	val id3TagsVersionMode: Selection = Selection.Both(ApiLevel.V23),
	val tagMatchesSearchMode: FingerprintMode = FingerprintMode.FINGERPRINT_DISABLED,
	val autoRenamingParams: AutoRenamingParams = AutoRenamingParams.Presets.DEFAULT,
	val coverArtLoadingSource: CoverArtLoadingSource = CoverArtLoadingSource.FILE,
	val embeddableCoverArtSize: Config2 = Config2.DEFAULT,
	val sdCardPermissionStatus: StoragePermissionState = StoragePermissionState.NO_SD_CARD,
	val leadingZeroStatus: Limits = Limits.Unbounded,
	val sharedElementTransitionsAreEnabled: Boolean = true,
	val isHapticFeedbackEnabled: Boolean = true
)
