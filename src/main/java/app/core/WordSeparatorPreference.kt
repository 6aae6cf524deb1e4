/*
 * Stores the word separator choice for filename tag transforms as an enum under a fixed preference
 * key. The base class receives that observed preference as its source.
 */
package app.core

class WordSeparatorPreference(
    preferenceStore: PreferenceStore,
    options: OptionsProvider
) : ObservableValue3<TagValueTransformingOptions.WordSeparator>(preferenceStore) {
    private val separatorOption: ObservableValue2<TagValueTransformingOptions.WordSeparator> =
        preferenceStore.observeEnum(
            key = "filename_tag_transform_word_separator_option",
            defaultEnum = options,
        )

    override fun createSource() = separatorOption
}
