package app.core

import com.evrizo.chuprin.tageditor.R

//text representation of ID3 versions

class Id3VersionLabelMapper(private val resources: StringResolver) {

    /**
     * The when is exhaustive over TagVersion, so adding a version breaks compilation until it gets
     * a label.
     */
    fun labelFor(version: TagVersion) =

        resources.getString(
            when (version) {
                TagVersion.V1 -> R.string.settings_id3v1_preference

                TagVersion.V2 -> R.string.settings_id3v2_preference

                TagVersion.BOTH -> R.string.settings_id3_both_versions_preference
            }
        )
}
