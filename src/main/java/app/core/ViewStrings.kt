package app.core

class ViewStrings(
    resources: ResourceProvider,
    tagStrings: TagStrings,
    fieldFactory: DarkThemeDescriber,
    id3VersionLabels: Id3VersionLabelMapper,
    cache: JournalingOptions,
    listener: SamplerateFieldListener,
    validator: TagFieldValidator,
    options: AudioPropertiesMapper,
    threshold: SearchModeLabelMapper
) {

    /**
     * Parameter names differ from properties: fieldFactory becomes tagFieldMapper, cache
     * journalingOptions, threshold durationFormatter.
     */
    val resources = resources
    val tagStrings = tagStrings
    val tagFieldMapper = fieldFactory
    val id3VersionLabels = id3VersionLabels
    val journalingOptions = cache
    val samplerateFieldListener = listener
    val tagFieldValidator = validator
    val audioPropertiesMapper = options
    val durationFormatter = threshold

    /**
     * Lets callers resolve strings without reaching into resources.
     */
    fun getString(resId: Int): String {
        return resources.getString(resId)
    }
}
