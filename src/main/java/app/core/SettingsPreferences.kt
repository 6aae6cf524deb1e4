/*
 * Wraps each stored setting of the settings screen as a property over the [PreferenceStore] it is
 * given. [read] turns them all into one [Settings] snapshot and works out the values that depend
 * on several settings or on the platform. [choices] lets a list of options show a setting and
 * store one of them by its index. [toggle] flips the boolean setting behind a checkable row.
 * Nothing is cached here, so each read and write goes to the store properties.
 */
package app.core

import android.os.Build

/**
 * The stored settings of the settings screen: reads them all into [Settings] and writes one
 * setting at a time.
 */
class SettingsPreferences(store: PreferenceStore) {

    val darkTheme = DarkThemeSetting(store, OptionsProvider(1))
    val startScreen: ObservableValue2<BrowseMode> = store.getEnum("start_screen", LabelMapping(1))
    val artistImages = DownloadArtistImagesSetting(store)
    val additionalInfo = ShowAdditionalInfoSource(store)
    val wholeAlbumCoverArt = store.getBoolean("update_cover_art_for_whole_album", false)
    val genresAutocompletion = store.getBoolean("genres_autocompletion", true)
    internal val id3Version = Id3VersionValue(store, LabelMapping(0))
    val id3v2Version = Id3v2VersionValue(store, ColumnMapping(2))
    val tagMatchesSearchMode = TagMatchesSearchModePreference(store, ColumnMapping(3))
    val autoRenamingMode = AutoRenamingModePreference(store, OptionsProvider(0))
    val coverArtLoadingSource: ObservableValue2<CoverArtLoadingSource> =
        store.getEnum("cover_art_loading_source", ColumnMapping(0))
    internal val coverArtSize = CoverArtSizePreference(store, ParamConverter(1))
    val leadingZeros = LeadingZeroPreference(store)
    /**
     * The stored length is used only while leadingZeros is on; when nothing is stored, the length
     * defaults to the first of Limits.bounds.
     */
    val leadingZerosLength = store.getInt("leading_zero_track_number_length", Limits.bounds.first)
    val sharedElementTransitions = SharedElementTransitionsPreference(store)
    val hapticFeedback = HapticFeedbackPref(store)

    /**
     * Reads every property again on each call, so two calls may differ if a setting was written in
     * between.
     */
    fun read(): Settings = Settings(
        darkThemeMode = darkTheme.value,
        startScreen = startScreen.value,
        shouldLoadArtistImages = artistImages.value,
        showAdditionalInfoForTracksInLists = additionalInfo.value,
        // Updating the whole album's cover art exists only below API 30.
        updateCoverArtForWholeAlbum = Build.VERSION.SDK_INT < Build.VERSION_CODES.R && wholeAlbumCoverArt.value,
        genresAutocompletionEnabled = genresAutocompletion.value,
        id3TagsVersionMode = when (id3Version.value) {
            // ID3v1 alone carries no ID3v2 version, so the stored id3v2Version is dropped; V2 and
            // BOTH carry it, e.g. BOTH with a stored version X gives Selection.Both(X).
            TagVersion.V1 -> Selection.Empty
            TagVersion.V2 -> Selection.Single(id3v2Version.value)
            TagVersion.BOTH -> Selection.Both(id3v2Version.value)
        },
        tagMatchesSearchMode = tagMatchesSearchMode.value,
        autoRenamingParams = AutoRenamingParams.Custom(autoRenamingMode.value, null),
        coverArtLoadingSource = coverArtLoadingSource.value,
        embeddableCoverArtSize = coverArtSize.value,
        leadingZeroStatus = if (leadingZeros.value) Limits.Clamped(leadingZerosLength.value) else Limits.Unbounded,
        sharedElementTransitionsAreEnabled = sharedElementTransitions.value,
        isHapticFeedbackEnabled = hapticFeedback.value
    )

    /**
     * The settings chosen from a list of options, by their stored key.
     */
    val choices: Map<String, Choice<*>> = mapOf(
        "id3_version" to Choice(TagVersion.values().toList(), { id3Version.value }, id3Version::set),
        "id3v2_version" to Choice(ApiLevel.values().toList(), { id3v2Version.value }, id3v2Version::set),
        "tag_matches_search_mode" to Choice(
            FingerprintMode.values().toList(), { tagMatchesSearchMode.value }, tagMatchesSearchMode::set
        ),
        "cover_art_loading_source" to Choice(
            CoverArtLoadingSource.values().toList(), { coverArtLoadingSource.value }, { coverArtLoadingSource.value = it }
        ),
        "auto_renaming_mode" to Choice(AutoApplyMode.values().toList(), { autoRenamingMode.value }, autoRenamingMode::set),
        "dark_theme_mode" to Choice(ThemeMode.values().toList(), { darkTheme.value }, darkTheme::set),
        "start_screen" to Choice(BrowseMode.values().toList(), { startScreen.value }, { startScreen.value = it })
    )

    /**
     * One chosen setting: its [options] in order, the current one, and how a choice is stored.
     */
    class Choice<T>(val options: List<T>, val current: () -> T, private val store: (T) -> Unit) {
        // The index counts into options, which is the enum's values() in declaration order, so
        // index 0 stores the first constant; an index outside 0 until options.size throws
        // IndexOutOfBoundsException and stores nothing.
        fun choose(index: Int) = store(options[index])
    }

    /**
     * Flips the stored switch behind a checkable row; false when the row has none.
     */
    fun toggle(kind: SettingsKind): Boolean {
        // Only these checkable kinds map to a stored boolean; any other kind returns false before
        // anything is written. The Checkbox case writes wholeAlbumCoverArt on every API level, but
        // read() still reports false for it from API 30 up.
        val setting: ObservableValue2<Boolean> = when (kind) {
            is PreferenceWidgets.Toggle.Checkbox -> wholeAlbumCoverArt
            is PreferenceItems.SwitchItem.LeadingZeros -> leadingZeros.createSource()
            is InterfaceItems.ArtistImages -> artistImages.createSource()
            is InterfaceItems.AdditionalInfo -> additionalInfo.createSource()
            is InterfaceItems.SharedElementTransitions -> sharedElementTransitions.createSource()
            is InterfaceItems.HapticFeedback -> hapticFeedback.createSource()
            is SettingsItems.Genres.AutocompletionItem -> genresAutocompletion
            else -> return false
        }
        // Reads and then writes the opposite value, so a setting stored as true becomes false; the
        // row's own isChecked is not used.
        setting.value = !setting.value
        return true
    }
}
