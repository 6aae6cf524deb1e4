/*
 * Builds every label lookup on one StringResolver. Each mapper turns a setting's value into a
 * string resource id and resolves that id through the resolver. The settings screen can therefore
 * get all of its texts from a single object.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

/**
 * The texts of the settings list: strings by id and the label of each setting's value.
 */
class ViewStrings(
    resources: StringResolver
) {
    val resources = resources
    val tagMatchesSearchModeNames = SearchModeLabelMapper(resources)
    val id3TagsVersionNames = Id3VersionLabelMapper(resources)
    /**
     * Only V22, V23 and V24 have labels; labelFor on any other ApiLevel throws
     * NoSuchElementException.
     */
    val id3v2VersionNames = LabelNames(resources, mapOf(
        ApiLevel.V22 to R.string.settings_id3v2_version_preference_v22,
        ApiLevel.V23 to R.string.settings_id3v2_version_preference_v23,
        ApiLevel.V24 to R.string.settings_id3v2_version_preference_v24
    ))
    val coverArtLoadingSourceNames = LabelNames(resources, mapOf(
        CoverArtLoadingSource.MEDIA_STORE to R.string.settings_cover_art_loading_source_preference_media_store,
        CoverArtLoadingSource.FILE to R.string.settings_cover_art_loading_source_preference_file
    ))
    val darkTheme = DarkThemeDescriber(resources)
    val startScreen = BrowseModeTitles(resources)

    fun getString(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * The when has no else branch, so a new AutoApplyMode value will not compile until it is given
     * a description here.
     */
    fun getAutoRenamingDescription(mode: AutoApplyMode): String = getString(
        when (mode) {
            AutoApplyMode.DISABLED -> R.string.settings_auto_renaming_mode_preference_disabled
            AutoApplyMode.ALWAYS -> R.string.settings_auto_renaming_mode_preference_always
            AutoApplyMode.AFTER_TRACK_EDITING -> R.string.settings_auto_renaming_mode_preference_after_track_editing
            AutoApplyMode.AFTER_BATCH_EDITING -> R.string.settings_auto_renaming_mode_preference_after_batch_editing
        }
    )

    /**
     * The label of each value of one setting.
     */
    class LabelNames<T>(private val resources: StringResolver, private val names: Map<T, Int>) {
        // getValue throws NoSuchElementException for a value missing from the map instead of
        // returning null.
        fun labelFor(value: T): String = resources.getString(names.getValue(value))
    }

    companion object {
        /**
         * Static form of getString, resolving the id through the given instance's resolver.
         */
        fun resolveString(context: ViewStrings, resId: Int): String = context.getString(resId)
    }
}
