package app.tageditor.support

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.AlertDialogFragment
import app.core.NamedParcelable
import app.core.ParcelableRecord
import app.core.StringTriple
import app.core.TagMatchesSearchParamsDialogFragment
import com.evrizo.chuprin.tageditor.R

/**
 * The dialogs of the track editing screen. The three questions are one [AlertDialogFragment] each,
 * answered to the fragment's [MessageDialog.Listener] with their request code: 1000 unsaved
 * changes, 1001 track deletion, 1003 the fingerprint offer.
 */
class TrackEditingDialogs {

    fun showSaveConfirmation(fragment: Fragment) {
        show(fragment, R.string.dialog_unsaved_changes_title, R.string.dialog_unsaved_changes_message, null, 1000)
    }

    fun showActionConfirmation(fragment: Fragment) {
        show(fragment, R.string.track_deletion_dialog_title, R.string.track_deletion_dialog_message, null, 1001)
    }

    fun showAnswerConfirmation(fragment: Fragment) {
        show(
            fragment,
            R.string.premium_feature_fingerprint_offer_dialog_title,
            R.string.premium_feature_fingerprint_offer_dialog_message,
            R.drawable.ic_premium_second_accent,
            1003
        )
    }

    /**
     * Asks for the title, artist and album to search with ([TagMatchesSearchParamsDialogFragment],
     * shown once); the answer goes to the fragment's [SearchDialog.Listener] under [requestCode].
     */
    fun showSearchParams(requestCode: String, params: SearchParams, fragment: Fragment) {
        val type = TagMatchesSearchParamsDialogFragment::class.java
        val tag = type.name + "_TAG"
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag) as? TagMatchesSearchParamsDialogFragment
            ?: TagMatchesSearchParamsDialogFragment()
        if (!dialog.isShowing()) {
            dialog.arguments = bundleOf(
                type.name + "_FRAGMENT_ARG_KEY" to NamedParcelable(requestCode, StringTriple(params.artist, params.title, params.album))
            )
            fragment.childFragmentManager.beginTransaction().add(dialog, tag).commit()
        }
    }

    /**
     * Shows the lines of [data] (the file's details).
     */
    fun showDetails(data: List<String>, fragment: Fragment) {
        TrackEditingHelper().show(
            fragment,
            InfoDialog.Args(fragment.getString(R.string.track_menu_info), data.joinToString("\n"))
        )
    }

    private fun show(fragment: Fragment, titleRes: Int, messageRes: Int, iconRes: Int?, requestCode: Int) {
        val record = ParcelableRecord(
            fragment.getString(messageRes),
            fragment.getString(titleRes),
            fragment.getString(R.string.dialog_button_yes),
            fragment.getString(R.string.dialog_button_no),
            iconRes,
            requestCode,
            false,
            false
        )
        ActionDialogs.showAlert(fragment.childFragmentManager, record)
    }
}
