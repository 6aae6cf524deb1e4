/*
 * Supplies the stored "id3v2_version" preference, read through the given mapper, as this value's
 * observable source.
 */
package app.core

class Id3v2VersionValue(
    preferences: PreferenceStore,
    mapper: ColumnMapping
) : ObservableValue3<ApiLevel>(preferences) {

    val id3v2Version = preferences.observeValue<ApiLevel>(
        "id3v2_version",
        mapper
    )

    override fun createSource() = id3v2Version
}
