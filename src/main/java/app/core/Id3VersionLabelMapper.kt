package app.core

import com.evrizo.chuprin.tageditor.R

//text representation of ID3 versions

class Id3VersionLabelMapper(private val resources: ResourceProvider) {

    /**
     * The when is exhaustive over StateType, so adding a version breaks compilation until it gets
     * a label.
     */
    fun labelFor(version: StateType) =

        resources.getString(
            when (version) {
                StateType.V1 -> R.string.settings_id3v1_preference

                StateType.V2 -> R.string.settings_id3v2_preference

                StateType.V1V2 -> R.string.settings_id3_both_versions_preference
            }
        )
}
