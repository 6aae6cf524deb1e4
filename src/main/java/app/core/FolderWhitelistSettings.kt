/*
 * Exposes the string set stored under the folders_whitelist key as an observable value.
 */
package app.core

class FolderWhitelistSettings(preferences: PreferenceStore) {
    val foldersWhitelist: ObservableValue2<Set<String>> = preferences.getStringSet("folders_whitelist")
}
