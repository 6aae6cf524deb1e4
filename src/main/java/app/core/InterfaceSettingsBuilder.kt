/*
 * Fills a TagTree with the interface group's rows when invoked. It adds two preference rows whose
 * summaries are text made from the current dark theme mode and start screen, then four items that
 * each carry one current boolean setting.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

/**
 * The rows of the interface group: dark theme, start screen and the display switches.
 */
internal class InterfaceSettingsBuilder(
    private val context: ViewStrings,
    private val settings: Settings
) : (TagTree) -> Unit {
    /**
     * Settings are read on each call, so the rows show the values current at that moment; calling
     * again reads them afresh.
     */
    override fun invoke(tree: TagTree) = tree.run {
        addPreference(
            titleId = R.string.settings_dark_theme_preference_title,
            summary = context.darkTheme.describe(settings.darkThemeMode),
            widget = InterfaceItems.DarkTheme
        )
        addPreference(
            titleId = R.string.settings_start_screen_preference_title,
            summary = context.startScreen.titleFor(settings.startScreen),
            widget = InterfaceItems.StartScreen
        )
        // Unlike the two rows above, these items take their on/off state from the settings rather
        // than from a summary text.
        addItem(
            title = R.string.settings_download_artist_images_preference_title,
            item = InterfaceItems.ArtistImages(settings.shouldLoadArtistImages)
        )
        addItem(
            title = R.string.settings_show_additional_info_for_tracks_preference_title,
            item = InterfaceItems.AdditionalInfo(settings.showAdditionalInfoForTracksInLists)
        )
        addItem(
            title = R.string.settings_shared_element_transitions_preference_title,
            item = InterfaceItems.SharedElementTransitions(settings.sharedElementTransitionsAreEnabled)
        )
        addItem(
            title = R.string.settings_haptic_feedback_preference_title,
            item = InterfaceItems.HapticFeedback(settings.isHapticFeedbackEnabled)
        )
    }
}
