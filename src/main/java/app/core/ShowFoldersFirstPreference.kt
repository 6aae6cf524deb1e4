/*
 * Supplies the stored show-folders-first boolean, which defaults to false, as the source of this
 * observable value.
 */
package app.core

class ShowFoldersFirstPreference(preferenceStore: PreferenceStore) :
    ObservableValue3<Boolean>(preferenceStore) {
    val showFoldersFirst: ObservableValue2<Boolean> =
        preferenceStore.getBoolean("show_folders_first_enabled", false)

    override fun createSource(): ObservableValue2<Boolean> = showFoldersFirst
}
