package app.tageditor.support

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.core.AudioFingerprintingProductCell
import app.core.BillingState
import app.core.CellViewHolder
import app.core.FullVersionProductCell
import app.core.LoadingItem
import app.core.PurchaseCellDelegate
import app.core.LayoutCell
import app.core.PurchaseMessageFormatter
import app.core.StringResources
import com.evrizo.chuprin.tageditor.R

/** The fragment's view model of type [VM], made by the fragment's default factory. */
inline fun <reified VM : ViewModel> Fragment.getViewModel(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(VM::class.java) }

/** Pages change only by code. */
fun ViewPager2.disableSwipe() {
    isUserInputEnabled = false
}

fun View.visible(visible: Boolean) = setVisibility(visible)

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/** [dp] in pixels of this screen's display. */
fun Fragment.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/** The activity window gets [flags] in place of the full-screen flags a screen may have set (0: a plain window). */
fun Fragment.setWindowFlags(flags: Int) {
    requireActivity().window.clearFlags(ALL_SCREEN_FLAGS)
    requireActivity().window.addFlags(flags)
}

private const val ALL_SCREEN_FLAGS = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
    android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

private const val PROGRESS_TAG = "progress_dialog"

/** Shows a non-cancelable progress dialog with [message]. */
fun Fragment.showProgress(message: String) {
    if (childFragmentManager.findFragmentByTag(PROGRESS_TAG) != null) return
    ProgressDialog().apply { arguments = android.os.Bundle().apply { putString(PROGRESS_TAG, message) } }
        .show(childFragmentManager, PROGRESS_TAG)
}

fun Fragment.dismissProgress() {
    (childFragmentManager.findFragmentByTag(PROGRESS_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}

/** Shows [error] to the user; a cancelled purchase or no error shows nothing. */
fun Fragment.showError(error: Throwable?) = showPurchaseMessage { messages -> error?.let(messages::getErrorMessage) }

/** Shows the purchase message that [pick] chooses; none shows nothing. */
fun Fragment.showPurchaseMessage(pick: (PurchaseMessageFormatter) -> String?) {
    val message = pick(PurchaseMessageFormatter(StringResources(requireContext()::getString))) ?: return
    DialogBuilder(requireContext()).setMessage(message).setPositiveButton(R.string.dialog_button_ok, null).show()
}

/** The full-version page. */
class FullVersionProductRenderer : PurchaseCellDelegate<FullVersionProductCell>(R.layout.cell_card_full_version_purchase) {
    override fun bindListeners(
        holder: CellViewHolder,
        clickListener: app.core.ItemViewHolder.OnItemClickListener?,
        longClickListener: app.core.ItemViewHolder.OnItemLongClickListener?
    ) {
        super.bindListeners(holder, clickListener, longClickListener)
        holder.containerView.findViewById<View>(R.id.helpImageView).setOnClickListener {
            clickListener?.onItemClick(it, holder.position())
        }
    }
}

/** The audio-fingerprinting page. */
class AudioFingerprintingRenderer :
    PurchaseCellDelegate<AudioFingerprintingProductCell>(R.layout.cell_card_audio_fingerprinting_purchase)

/** The page shown while the products load. */
class LoadingRenderer(override val viewType: Int, @Suppress("UNUSED_PARAMETER") payload: Any?) :
    LayoutCell<LoadingItem>(R.layout.cell_loading)

/**
 * Shows the outcome of a billing operation: its error, if any.
 */
class BillingOperationHandlerFragmentDelegate(private val fragment: Fragment) {
    fun handleBillingState(state: BillingState) {
        if (state is BillingState.Failed) fragment.showError(state.error)
    }
}

/** A non-cancelable dialog with the progress message of its arguments. */
class ProgressDialog : androidx.appcompat.app.AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        isCancelable = false
        return DialogBuilder(requireContext()).setMessage(requireArguments().getString(PROGRESS_TAG)).create()
    }
}
