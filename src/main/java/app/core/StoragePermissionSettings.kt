/*
 * Exposes the stored SD card permission string as a delegated preference-backed property.
 */
package app.core

class StoragePermissionSettings(preferences: PreferenceStore) {

    var sdCardPermission by preferences.getString("storage_permission", "").provider
}
