/*
 * Exposes the stored boolean show_only_folders_with_music_enabled, which defaults to false, as
 * this observable value's source.
 */
package app.core

class ShowOnlyFoldersWithMusicPref(preferenceStore: PreferenceStore) :
    ObservableValue3<Boolean>(preferenceStore) {
    val showOnlyFoldersWithMusic = preferenceStore.getBoolean(
        "show_only_folders_with_music_enabled",
        false
    )

    override fun createSource(): ObservableValue2<Boolean> {
        return showOnlyFoldersWithMusic
    }
}
