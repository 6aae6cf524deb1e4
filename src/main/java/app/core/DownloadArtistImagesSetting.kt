/*
 * Serves the "download_artist_images" preference, defaulting to true, as the source of an
 * observable Boolean value.
 */
package app.core

class DownloadArtistImagesSetting(preferenceStore: PreferenceStore) : ObservableValue3<Boolean>(preferenceStore) {

    @JvmField
    val downloadArtistImages: ObservableValue2<Boolean> = preferenceStore.getBoolean("download_artist_images", true)

    override fun createSource(): ObservableValue2<Boolean> = downloadArtistImages
}
