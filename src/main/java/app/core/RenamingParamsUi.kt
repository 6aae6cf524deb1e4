package app.core

import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.tageditor.support.DialogBuilder
import app.tageditor.support.hideKeyboard
import app.tageditor.support.navigateSafely
import app.tageditor.support.showToast
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.purchase.view.PurchaseFragment

/**
 * The app's alert dialog builder.
 */
typealias AlertDialogBuilderWrapper = DialogBuilder

/**
 * Shows a dialog of [title] and [message] with one [button].
 */
fun DialogBuilder.showMessageDialog(@StringRes title: Int, @StringRes message: Int, @StringRes button: Int, listener: DialogInterface.OnClickListener?) {
    setTitle(title).setMessage(message).setPositiveButton(button, listener).create().show()
}

/**
 * Yes in the confirmation of deleting a stored pattern: the pattern is deleted.
 */
class PatternDeletionConfirmListener(
    private val fragment: BatchRenamingFragment2,
    private val event: BatchRenamingEvent.Params.Dialog.DeletePatternConfirmation
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deletePattern(event.item.pattern)
    }
}

/**
 * Buy in a premium feature's rationale: opens the purchase screen for the extended version.
 */
class BuyPremiumClickListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val args = TagSelectionParcel(PurchaseParams.ScreenSource.SETTINGS_FEATURE, ProductEdition.EXTENDED_VERSION)
        fragment.findNavController().navigateSafely(
            R.id.action_global_to_purchase,
            android.os.Bundle().apply { putParcelable(PurchaseFragment::class.java.name + "_FRAGMENT_ARG_KEY", args) },
            null
        )
    }
}

/**
 * The text with its HTML markup rendered.
 */
fun String.toSpanned(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun Fragment.toast(@StringRes message: Int) = showToast(message)

fun View.makeVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The keyboard is hidden while the page is scrolled.
 */
fun NestedScrollView.setUpScrolling() {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, y, _, oldY ->
        if (y != oldY) view.hideKeyboard()
    })
}
