/*
 * Shows the batch renaming parameters: pattern chips in a wrapping row, a two-column grid of
 * pattern variables, a custom pattern field and leading-zero controls. User actions become
 * UiEvent2 intents pushed into viewModel.intents, and the view model's streams are observed to
 * refill the adapters and update the views. Rx subscriptions are collected in disposables. While
 * code itself updates the leading-zero views it sets their tag to "VIEW_TAG_IGNORE_CHANGES", so
 * the filters on those subscriptions drop the change instead of echoing it back as a user choice.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.ItemDiffCallback
import app.tageditor.support.ListItem
import app.tageditor.support.PatternItem
import app.tageditor.support.RendererAdapter
import timber.log.Timber
import kotlinx.android.synthetic.main.fragment_batch_renaming_params.*

class BatchRenamingFragment2 :
    MviFragment<UiEvent2, BatchRenamingViewModel>(R.layout.fragment_batch_renaming_params) {

    // Resolved once on first access with no synchronization, so it must only be read from one
    // thread, as the UI callbacks here are.
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        baseViewModel<BatchRenamingViewModel>().get()
    }

    // Each chip callback receives an adapter position and resolves it against this adapter's
    // current list in the handle* methods below.
    private val patternsAdapter = RendererAdapter<ListItem>(ItemDiffCallback(1)).apply {
        addRenderer(SimpleItemRenderer(2))
        addRenderer(PatternChipRenderer(::handlePatternChoose, ::handlePatternLongClick, ::handlePatternDeletion))
    }

    private val variablesAdapter = RendererAdapter<ListItem>().apply {
        addRenderer(SimpleItemRenderer(1))
    }

    /**
     * Set up the UI and ViewModel callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chipsRecyclerView.apply {
            adapter = patternsAdapter
            // Forcing ROW direction makes the chips flow left to right and wrap onto new lines.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                if (flexDirection != FlexDirection.ROW) {
                    flexDirection = FlexDirection.ROW
                }
            }
        }
        patternVariablesRecyclerView.apply {
            adapter = variablesAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
        rootScrollView.setUpScrolling()

        // Number of initial emissions of the leading zero views to ignore
        val skipCount = if (savedInstanceState == null) 1L else 2L

        // Not skipped or filtered, so every edit reaches the view model, including the initial
        // value and programmatic setText calls such as the variable append below.
        disposables.add(
            customPatternEditText.textChanges()
                .map(CharSequence::toString)
                .subscribe({ viewModel.intents.accept(UiEvent2.CustomPatternAdded(it)) }, Timber::e)
        )

        // skip drops the initial emission or emissions counted above, and the tag filter drops
        // changes made by showLeadingZeroParams, so only real toggles become
        // LeadingZeroPaddingSelected.
        disposables.add(
            leadingZeroSwitch.checkedChanges()
                .skip(skipCount)
                .filter { leadingZeroSwitch.tag != "VIEW_TAG_IGNORE_CHANGES" }
                .subscribe({ viewModel.intents.accept(UiEvent2.LeadingZeroPaddingSelected(it)) }, Timber::e)
        )

        // The length is passed on as raw text, so any parsing or validation is left to the view
        // model.
        disposables.add(
            leadingZeroTrackNumberLengthTextView.textChanges()
                .skip(skipCount)
                .filter { leadingZeroTrackNumberLengthTextView.tag != "VIEW_TAG_IGNORE_CHANGES" }
                .subscribe({ viewModel.intents.accept(UiEvent2.LeadingZeroPaddingManuallyChanged(it.toString())) }, Timber::e)
        )

        applyButton.setOnClickListener {
            applyButton.hideKeyboard()
            // Sends the pattern currently typed, or an empty string when the field has no text.
            viewModel.intents.accept(UiEvent2.ShowError2(customPatternEditText.text?.toString() ?: ""))
        }

        variablesAdapter.itemClickListener = { item, _, _ ->
            // Appends the variable to the end of the custom pattern
            if (item is PatternVariableItem) {
                // Example: with the field holding "Song " and a variable whose text is "X", the
                // field becomes "Song X" and the cursor moves to index 6. Because setText fires
                // textChanges, the new pattern also reaches the view model through the
                // subscription above.
                val pattern = (customPatternEditText.text?.toString() ?: "") + item.variable.text
                customPatternEditText.setText(pattern)
                customPatternEditText.setSelection(pattern.length)
            }
        }
        variablesAdapter.itemLongClickListener = { item, _, _ ->
            if (item is PatternVariableItem) {
                viewModel.intents.accept(UiEvent2.OpenDetail(item))
            }
        }

        leadingZeroHelpImageView.setOnClickListener {
            leadingZeroHelpImageView.hideKeyboard()
            AlertDialogBuilderWrapper(requireActivity()).showMessageDialog(
                R.string.renaming_leading_zeros_help_dialog_title,
                R.string.renaming_leading_zeros_help_dialog_message,
                R.string.dialog_button_close,
                null
            )
        }

        // Each observer replaces its view's state wholesale; the adapters receive full lists
        // through setItems.
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.patterns, patternsAdapter::setItems)
        observe(viewModel.leadingZeroStatus, ::showLeadingZeroParams)
        observe(viewModel.patternVariables, variablesAdapter::setItems)
        observe(viewModel.applyButtonEnabled, applyButton::setEnabled)
        observe(viewModel.tempPatternMessageVisible, tempPatternMessageTextView::makeVisibleOrGone)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handlePatternChoose(position: Int) {
        // Items that are not PatternItem are ignored, so taps on other rows send nothing.
        val item = patternsAdapter.differ.currentList[position] as? PatternItem
        if (item != null) {
            viewModel.intents.accept(UiEvent2.PatternChosen(item))
        }
    }

    private fun handlePatternLongClick(position: Int) {
        val item = patternsAdapter.differ.currentList[position] as? PatternItem
        if (item != null) {
            viewModel.intents.accept(UiEvent2.PatternLongClicked(item))
        }
    }

    private fun handlePatternDeletion(position: Int) {
        val item = patternsAdapter.differ.currentList[position] as? PatternItem
        if (item != null) {
            viewModel.intents.accept(UiEvent2.PatternDeletionRequested(item))
        }
    }

    // The when is an expression, so every event subtype must have a branch here.
    private fun handleEvent(event: BatchRenamingEvent.Params) = when (event) {
        is BatchRenamingEvent.Params.Dialog.DeletePatternConfirmation -> {
            // Choosing yes hands the event to PatternDeletionConfirmListener; choosing no only
            // closes the dialog.
            AlertDialogBuilderWrapper(requireActivity())
                .setTitle(R.string.renaming_delete_pattern_dialog_title)
                .setMessage(event.message)
                .setPositiveButton(R.string.dialog_button_yes, PatternDeletionConfirmListener(this, event))
                .setNegativeButton(R.string.dialog_button_no, null)
                .create()
                .show()
        }
        BatchRenamingEvent.Params.Dialog.PremiumFeatureRationale -> {
            // toSpanned lets markup in the string resource render as formatting in the dialog.
            val message = getString(R.string.premium_feature_rationale_dialog_renaming_patterns_message)
            AlertDialogBuilderWrapper(requireContext())
                .setMessage(message.toSpanned())
                .setTitle(R.string.premium_feature_rationale_dialog_title)
                .setIcon(R.drawable.ic_premium_first_accent)
                .setNegativeButton(R.string.dialog_button_close, null)
                .setPositiveButton(R.string.premium_feature_dialog_button_buy, BuyPremiumClickListener(this))
                .create()
                .show()
        }
        BatchRenamingEvent.Params.PatternCopied -> {
            toast(R.string.renaming_pattern_copied_to_clipboard_message)
        }
    }

    // Only Limits.Clamped enables the length input; every other status disables it and unchecks
    // the switch.
    private fun showLeadingZeroParams(status: Limits) {
        val isEnabled = status is Limits.Clamped
        leadingZeroTrackNumberLengthTil.isEnabled = isEnabled
        leadingZeroSwitch.apply {
            // The tag is set around the isChecked assignment so the switch subscription filters
            // out this programmatic change.
            tag = "VIEW_TAG_IGNORE_CHANGES"
            isChecked = isEnabled
            tag = null
        }
        leadingZeroTrackNumberLengthTextView.apply {
            tag = "VIEW_TAG_IGNORE_CHANGES"
            if (isEnabled) {
                // The text and dropdown are filled only when no adapter is attached yet. For
                // example, a first Clamped status with value 2 sets the text to "2" and attaches
                // its values, while later Clamped statuses leave the user's text alone.
                if (adapter == null) {
                    // The cast cannot fail because isEnabled is true only for
                    // Limits.Clamped.
                    val enabledStatus = status as Limits.Clamped
                    setText(enabledStatus.value.toString())
                    setAdapter(
                        ArrayAdapter(requireContext(), R.layout.view_exposed_dropdown_popup_item, enabledStatus.values)
                    )
                    tag = null
                }
            } else if (adapter != null) {
                // Removing the adapter makes the next Clamped status fill the text and dropdown
                // again.
                setAdapter(null)
                tag = null
            }
            // Cleared on every path so later user edits pass the filter.
            tag = null
        }
    }

}
