package app.tageditor.support

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows a dialog with a title, a message and one button. */
fun DialogBuilder.showInfoDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    onButton: DialogInterface.OnClickListener?
) {
    setTitle(titleRes).setMessage(messageRes).setPositiveButton(buttonRes, onButton).show()
}

/** HTML text as styled text. */
fun htmlToSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Shows [fragment] in [fragmentManager] under [tag]. */
fun showDialog(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String) {
    fragment.show(fragmentManager, tag)
}

/** The system back press leaves this screen through [BaseFragment.goBack]. */
fun BaseFragment.attachBackHandler() {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { goBack() }
}

/** The view takes no more clicks. */
fun View.disableClick() {
    isEnabled = false
}

/**
 * Applies a changed setting that the running screens read only when they are created (the dark
 * theme): the activity is created again.
 */
object ActivityActionHandlers {
    fun handle(activity: Activity) {
        activity.recreate()
    }
}

/**
 * The OK of the dialog saying the cover art loading source applies after a restart: the activity
 * is created again, so cover art is loaded from the new source.
 */
class CoverArtRestartConfirmListener(private val fragment: androidx.fragment.app.Fragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.activity?.let(ActivityActionHandlers::handle)
    }
}
