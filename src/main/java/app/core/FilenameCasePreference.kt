/*
 * Exposes the stored filename case-transform option as an observable value. Its source is the enum
 * preference read from prefs under a fixed key through the given mapping.
 */
package app.core

class FilenameCasePreference(prefs: PreferenceStore, mapping : ColumnMapping) : ObservableValue3<TagValueTransformingOptions.CaseTransform>(prefs) {

    @JvmField
    val preference = prefs.getEnum<TagValueTransformingOptions.CaseTransform>("filename_tag_transform_case_option", mapping)

    override fun createSource(): ObservableValue2<TagValueTransformingOptions.CaseTransform> = preference
}
