/*
 * Exposes the boolean preference "show_additional_info_for_tracks", defaulting to true, as this
 * observable's source.
 */
package app.core

class ShowAdditionalInfoSource(prefs: PreferenceStore) : ObservableValue3<Boolean>(prefs) {
    override fun createSource(): ObservableValue2<Boolean> {
        return showAdditionalInfo
    }

    val showAdditionalInfo =
        prefs
            .getBoolean(
                "show_additional_info_for_tracks",
                true
            )

}
