/*
 * Fills a settings tree with preference rows built from the current settings, using the view
 * strings for titles and summaries. Rows appear in call order, and some are added only under
 * conditions on the settings or the platform version.
 */
package app.core

import android.os.Build
import com.evrizo.chuprin.tageditor.R

class PreferenceScreenBuilder(
    private val context: ViewStrings,
    private val settings: Settings,
    private val map: Map<FeatureKind, Boolean>,
) : (TagTree) -> Unit {

    override fun invoke(tree: TagTree) {
        // Throws when the fingerprinting flag is missing from the map; the value itself is not used.
        map.getValue(FeatureKind.FINGERPRINTING)
        // The search-mode switch is always enabled; its summary is the label for the current mode.
        tree.addPreference(
            titleId = R.string.settings_tag_matches_search_mode_preference_title,
            summary = context.tagMatchesSearchModeNames.labelFor(settings.tagMatchesSearchMode),
            widget = PreferenceWidgets.Switch(isEnabled = true),
        )
        tree.addPreference(
            titleId = R.string.settings_id3_version_preference_title,
            summary = context.id3TagsVersionNames.labelFor(settings.id3TagsVersionMode.mode),
            widget = PreferenceWidgets.Plain,
            showDivider = true,
        )
        // The ID3v2 version row is added only when the current mode has an ID3v2 version.
        settings.id3TagsVersionMode.selectedValue?.let { id3Version ->
            tree.addPreference(
                titleId = R.string.settings_id3v2_version_preference_title,
                summary = context.id3v2VersionNames.labelFor(id3Version),
                widget = PreferenceWidgets.Dropdown,
            )
        }
        // The divider is hidden here, while the ID3 version row above shows one.
        tree.addPreference(
            titleId = R.string.settings_cover_art_loading_source_preference_title,
            summary = context.coverArtLoadingSourceNames.labelFor(settings.coverArtLoadingSource),
            widget = PreferenceWidgets.Selector,
            showDivider = false,
        )
        // The whole-album cover update checkbox appears only when covers load from the file and
        // the device runs below Android 11 (API R).
        if (settings.coverArtLoadingSource == CoverArtLoadingSource.FILE && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            tree.addPreference(
                titleId = R.string.settings_update_cover_art_for_whole_album_preference_title,
                widget = PreferenceWidgets.Toggle.Checkbox(isChecked = settings.updateCoverArtForWholeAlbum),
                showDivider = false,
            )
        }
        // This row takes a resolved title string instead of a resource ID, unlike the other rows.
        tree.addPreference(
            title = ViewStrings.resolveString(context, R.string.settings_embeddable_cover_art_size_preference_title),
            summary = context.run {
                // A size of 500 gives the current-size label, ": 500x500", a newline, then the
                // description.
                val size = settings.embeddableCoverArtSize.value.toString()
                "${getString(R.string.settings_embeddable_cover_art_size_preference_current_size)}: $size" +
                    "x$size\n" +
                    getString(R.string.settings_embeddable_cover_art_size_preference_description)
            },
            widget = PreferenceWidgets.Cell,
        )
        // The last row carries a transition name resolved from resources and hides its divider.
        tree.addPreference(
            titleId = R.string.settings_editable_tag_fields_customization_preference_title,
            widget = PreferenceWidgets.Editable,
            showDivider = false,
            transitionName = ViewStrings.resolveString(context, R.string.transition_name_editable_tag_fields)
        )
    }
}
