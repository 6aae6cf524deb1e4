/*
 * Exposes the stored "encoding" preference, converted by the charset factory, as the observable
 * source this value follows.
 */
package app.core

class EncodingProperty(
    store: PreferenceStore,
    charsetFactory: CharsetFactory
) : ObservableValue3<CharsetEncoding>(store) {
    val encoding: ObservableValue2<CharsetEncoding> =
        store.observe("encoding", charsetFactory)

    override fun createSource(): ObservableValue2<CharsetEncoding> =
        encoding
}
