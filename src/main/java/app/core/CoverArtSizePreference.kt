/*
 * Exposes the stored embeddable cover art size preference, converted with the given converter, as
 * this observable's source.
 */
package app.core

internal class CoverArtSizePreference(store: PreferenceStore, converter: ParamConverter) : ObservableValue3<Config2>(store) {

    private val coverArtSize: ObservableValue2<Config2> = store.observe(
        key = "embeddable_cover_art_size",
        format = converter
    )

    override fun createSource(): ObservableValue2<Config2> = coverArtSize
}
