/*
 * Observable TagVersion preference backed by the enum stored under "id3_version", mapped through
 * the given LabelMapping.
 */
package app.core

internal class Id3VersionValue(
    store: PreferenceStore,
    typeM: LabelMapping
) : ObservableValue3<TagVersion>(store) {


    private val option: ObservableValue2<TagVersion> = store.getEnum(
        "id3_version", typeM
    )

    override fun createSource(): ObservableValue2<TagVersion> {
        return option
    }
}
