package app.core

import android.os.Build

/**
 * On API 30 and above, updating cover art for the whole album is turned off; below that,
 * an unset value is initialized from the cover art scope.
 */
class UpdateCoverArtPreference(
    prefs: PreferenceStore,
    scope: CoverArtScope,
) : ObservableValue3<Boolean>(prefs) {
    private val updateWholeAlbum = prefs.getBoolean("update_cover_art_for_whole_album", false)

    init {
        // On API 30 and above, a stored true is reset to false.
        if (Build.VERSION.SDK_INT >= 30) {
            if (updateWholeAlbum.isActive && updateWholeAlbum.value) {
                updateWholeAlbum.value = false
            }
        } else {
            // Seeds the value only when it is not yet active, so an existing choice below API 30
            // is kept.
            if (!updateWholeAlbum.isActive) {
                updateWholeAlbum.value = when (scope.value) {
                    CoverArtScopeOption.WHOLE_ALBUM -> true
                    CoverArtScopeOption.THIS_X_ONLY -> false
                }
            }
        }
    }

    override fun createSource(): ObservableValue2<Boolean> = updateWholeAlbum
}
