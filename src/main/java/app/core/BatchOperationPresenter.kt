/*
 * Reacts to a batch operation's deletion and preparation states, and starts operations from the
 * current selection. onViewCreated attaches both observers, so no state is handled before the view
 * exists. startOperation gathers the names of the selected items and hands them, with a target, to
 * viewModel. Preparation states then drive a progress indicator, alert dialogs or a toast.
 * Subclasses supply the locked-feature message and how a finished result is shown. Callers may set
 * onDeletionDone to react to a completed deletion.
 */
package app.core

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.tageditor.support.dismissProgress
import app.tageditor.support.showProgress
import com.evrizo.chuprin.tageditor.R
import kotlin.NoWhenBranchMatchedException

/**
 * Base presenter for batch operations: observes the deletion and preparation states of
 * [viewModel] and shows the matching progress, dialogs and messages.
 */
abstract class BatchOperationPresenter<T : Fragment>(
        fragment: T,
        val adapter: BatchSelection,
        val viewModel: ReadableSource
) : FragmentPresenter<Fragment>(fragment) {

    /**
     * Optional callback run only for a complete deletion state; while it is null, completion is
     * ignored.
     */
    var onDeletionDone: (() -> Unit)? = null
    /**
     * Builds the premium-rationale texts for PremiumRequired states from the selection type.
     */
    val stringResolver = PremiumMessageResolver(fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers are bound to the view's lifecycle owner, not the fragment's, so
        // observation follows the view's lifetime.
        viewModel.deletionState.observe(fragment.viewLifecycleOwner, ::handleDeletionState)
        viewModel.preparationState.observe(fragment.viewLifecycleOwner, ::handlePreparationState)
    }

    private fun handleDeletionState(state: ConstraintState?) {
        // The selection is cleared for every state, null included.
        adapter.clearSelectionIfSelectionMode()

        // Both the type check and isComplete must hold; a CompleteState that is not complete
        // leaves the callback uncalled.
        if (state is ConstraintState.CompleteState && state.isComplete()) {
            onDeletionDone?.invoke()
        }
    }

    private fun handlePreparationState(a: SearchOperation?) {
        // Every state except Preparing first dismisses the progress. Null also dismisses it and
        // then reaches the final throw.
        if (a !is SearchOperation.Preparing) {
            fragment.dismissProgress()
        }

        if (a == SearchOperation.Error) {
            AlertDialog.Builder(fragment.requireContext()).run {
                setPositiveButton(R.string.dialog_button_close, null)
                setMessage(R.string.batch_operation_status_error_message)
                create()
            }.show()

        } else if (a == SearchOperation.Preparing) {
            fragment.showProgress(fragment.getString(R.string.music_preparation_dialog_title))

        } else if (a is SearchOperation.FeatureLocked) {
            // The subclass maps the locked feature to a string resource id, which is passed
            // straight to setMessage.
            val message = getErrorMessage(a.feature)
            AlertDialog.Builder(fragment.requireContext()).run {
                setPositiveButton(R.string.dialog_button_close, null)
                setMessage(message)
                create()
            }.show()

        } else if (a is SearchOperation.Finished) {
            showOperationResult(a.names, a.target)

        } else if (a is SearchOperation.PremiumRequired) {
            // The kind is stored as an unboxed enum value, mapped back to its ordinal here
            val message = when (EnumOrdinals.ordinal(a.kind)) {
                // Ordinals 0 to 7 each pick one resolver text for the selection type, except 5,
                // which uses a fixed folders-editing string. Any other ordinal throws.
                0 -> stringResolver.getRenamingMessage(a.selectionType)
                1 -> stringResolver.getDeletionMessage(a.selectionType)
                2 -> stringResolver.getTagSearchMessage(a.selectionType)
                3 -> stringResolver.getTagEditingMessage(a.selectionType)
                4 -> stringResolver.getTagsMessage(a.selectionType)
                5 -> stringResolver.getStringResource(
                        R.string.premium_feature_rationale_dialog_folders_editing_message
                )
                6 -> stringResolver.getTagValueMessage(a.selectionType)
                7 -> stringResolver.getExtractingTagsMessage(
                        a.selectionType
                )
                else -> throw NoWhenBranchMatchedException()
            }

            AlertDialog.Builder(fragment.requireContext()).run {
                // The resolved text is parsed as HTML, so markup in the string resource renders as
                // formatting.
                setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                setTitle(R.string.premium_feature_rationale_dialog_title)
                setIcon(R.drawable.ic_premium_first_accent)
                setNegativeButton(R.string.dialog_button_close, null)
                // The buy button's listener receives this presenter; closing just dismisses the
                // dialog.
                setPositiveButton(R.string.premium_feature_dialog_button_buy,
                        NavigateToPurchaseClickListener(this@BatchOperationPresenter)
                )

                create()
            }.show()

        } else if (a == SearchOperation.NoInternet) {
            val context = fragment.requireContext()
            Toast.makeText(context,
                    R.string.error_no_internet_connection_message,
                    Toast.LENGTH_SHORT)
                    .apply {
                        // Lifts the toast above the floating batch-mode bar: the bar height plus
                        // 32 dp in pixels. For example, a 56 px bar plus 84 px gives an offset of
                        // 140 px from the bottom.
                        val bottomMargin =
                                AndroidUtils.getDimensionPixels(
                                        context,
                                        R.dimen.size_height_floating_batch_mode_bar
                                ) + AndroidUtils.dpToPx(context, 32)
                        setGravity(Gravity.BOTTOM, 0, bottomMargin)
                    }
                    .show()

        } else {
            // Null and any state not listed above end here and throw.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns a string resource id for the message shown when a feature is locked.
     */
    abstract fun getErrorMessage(feature: FeatureType): Int

    /**
     * Called with the names and target carried by a Finished state.
     */
    abstract fun showOperationResult(names: NameListHolder, target: SelectionTarget)

    /**
     * Selected items that are not Identifiable, or whose name is null, are dropped. If no name
     * remains, nothing starts. For example, three selected items with one non-Identifiable and one
     * null name start an operation with one name.
     */
    fun startOperation(target: SelectionTarget) {
        adapter.getSelectedItems()
                .filterIsInstance<Identifiable>()
                .mapNotNull(Identifiable::getName)
                .takeIf(List<*>::isNotEmpty)
                ?.let { NameListHolder(it) }
                ?.let { viewModel.startOperation(it, target) }
    }
}
