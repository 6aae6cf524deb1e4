/*
 * Closed set of two singleton settings entries, for SD card permission and genres autocompletion.
 */
package app.core

sealed class SettingsItem {

    object SdCardPermissionItem : SettingsItem()
    object GenresAutocompletionItem : SettingsItem()
}
