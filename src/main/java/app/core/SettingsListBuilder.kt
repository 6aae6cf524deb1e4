/*
 * Builds the settings screen as a function applied to a TagTree, adding the rows in a fixed
 * display order. The SD card row is added only on Android versions older than R, and its
 * description depends on the stored permission status. The other four rows are always added, and
 * two of them carry transition names read from string resources.
 */
package app.core

import android.os.Build
import com.evrizo.chuprin.tageditor.R

internal class SettingsListBuilder(
    private val context: ViewStrings,
    private val settings: Settings
) : (TagTree) -> Unit {

    override fun invoke(tree: TagTree) = tree.run {
        // On R (API 30) and later the SD card row is left out, so the list holds four rows instead
        // of five.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            addItem(
                title = R.string.settings_sd_card_preference_title,
                description = when (settings.sdCardPermissionStatus) {
                    // -1 is passed in place of a string resource when no SD card is present.
                    StoragePermissionState.NO_SD_CARD -> -1
                    StoragePermissionState.GRANTED -> R.string.settings_sd_card_preference_description_granted
                    StoragePermissionState.NOT_GRANTED -> R.string.settings_sd_card_preference_description_not_granted
                },
                item = SettingsItems.SdCardPermission
            )
        }
        // The row's initial checked state is read from the stored setting each time the list is
        // built.
        addItem(
            title = R.string.settings_genres_autocompletion_preference_title,
            description = R.string.settings_genres_autocompletion_preference_description,
            item = SettingsItems.Genres.AutocompletionItem(
                isChecked = settings.genresAutocompletionEnabled
            )
        )
        // The transition name is set as a string resource so that the row view can be matched in a
        // shared-element transition.
        addItem(
            title = R.string.settings_whitelist_folders_preference_title,
            item = SettingsItems.WhitelistFolders,
            transitionName = context.getString(R.string.transition_name_folders_for_music_displaying)
        )
        addItem(
            title = R.string.settings_restore_purchases_preference_title,
            item = SettingsItems.RestorePurchases
        )
        addItem(
            title = R.string.settings_app_usage_statistics,
            item = SettingsItems.AppUsageStatistics,
            transitionName = context.getString(R.string.transition_name_app_usage_statistics)
        )
    }
}
