/*
 * Gives the premium-rationale text for each batch operation and selection kind. Every public
 * getter hands its four string ids, in files, tracks, albums, artists order, to message. message
 * then picks one id by the selection's subclass and reads it. All lookups go through the
 * fragment's context.
 */
package app.core

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evrizo.chuprin.tageditor.R

/**
 * The premium-required messages of the batch operations, one per selection kind: the files and
 * tracks messages name the limit of 5 items that works unpaid, the albums and artists ones are
 * plain. (The same messages as the fragment methods of `fcku/TypedHandler.java`, which stays out
 * of the build.)
 */
class PremiumMessageResolver(private val fragment: Fragment) {

    /**
     * requireContext throws IllegalStateException when the fragment has no context, so this and
     * every getter must run only while the fragment is attached.
     */
    fun getStringResource(@StringRes id: Int): String = fragment.requireContext().getString(id)

    /**
     * The when covers the four sealed subclasses of SelectionType and has no else. A new subclass
     * therefore fails to compile until it gets a branch. For example, a Tracks selection passed to
     * getDeletionMessage yields the tracks deletion string formatted with 5.
     */
    private fun message(type: SelectionType, files: Int, tracks: Int, albums: Int, artists: Int): String = when (type) {
        is SelectionType.Files -> fragment.requireContext().getString(files, 5)
        is SelectionType.Tracks -> fragment.requireContext().getString(tracks, 5)
        is SelectionType.Albums -> getStringResource(albums)
        is SelectionType.Artists -> getStringResource(artists)
    }

    /**
     * The ids are matched by position, not by name, so swapping two of them would show one kind's
     * text for another kind.
     */
    fun getRenamingMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_renaming_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_renaming_message,
        R.string.premium_feature_rationale_dialog_batch_albums_renaming_new_message,
        R.string.premium_feature_rationale_dialog_batch_artists_renaming_new_message)

    /**
     * Same positional order as the other getters: files, tracks, albums, artists.
     */
    fun getDeletionMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_deletion_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_deletion_message,
        R.string.premium_feature_rationale_dialog_batch_albums_deletion_new_message,
        R.string.premium_feature_rationale_dialog_batch_artists_deletion_new_message)

    fun getTagSearchMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_tag_search_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_tag_search_message,
        R.string.premium_feature_rationale_dialog_batch_albums_tag_search_new_message,
        R.string.premium_feature_rationale_dialog_batch_artists_tag_search_new_message)

    /**
     * The albums and artists ids here are read through getStringResource without format arguments.
     * Only the files and tracks ids get the number 5.
     */
    fun getTagEditingMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_tag_editing_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_tag_editing_message,
        R.string.premium_feature_rationale_dialog_batch_albums_tag_editing_new_message,
        R.string.premium_feature_rationale_dialog_batch_artists_tag_editing_new_message)

    /** File info of the selection. */
    fun getTagsMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_info_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_info_message,
        R.string.premium_feature_rationale_dialog_batch_albums_info_new_message,
        R.string.premium_feature_rationale_dialog_batch_artists_info_new_message)

    /** Track numeration. */
    fun getTagValueMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_batch_files_numeration_message,
        R.string.premium_feature_rationale_dialog_batch_tracks_numeration_message,
        R.string.premium_feature_rationale_dialog_batch_albums_numeration_message,
        R.string.premium_feature_rationale_dialog_batch_artists_numeration_message)

    /**
     * The ids follow the same order as the other getters. A Files or Tracks selection gets its
     * string formatted with 5, and an Albums or Artists selection gets its string unformatted.
     */
    fun getExtractingTagsMessage(type: SelectionType): String = message(type,
        R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_files_message,
        R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_tracks_message,
        R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_albums_message,
        R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_artists_message)
}
