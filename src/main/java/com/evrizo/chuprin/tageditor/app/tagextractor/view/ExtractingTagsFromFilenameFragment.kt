/*
 * Hosts a tabbed tag pager for a list of strings taken from the arguments, with save and back
 * buttons. The view model is built from those strings and a launcher for the batch tag editing
 * foreground service. Clicks become ExtractingState intents, and the fragment reacts to the view
 * model's navigation, dialog and enabled streams. Save and the dialog's Yes both send Idle. Back,
 * by button or system key, sends Empty.
 */
package com.evrizo.chuprin.tageditor.app.tagextractor.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchTagEditingOperationForegroundService
import app.core.AlertDialogFragment
import app.core.ExtractingState
import app.core.ForegroundServiceLauncher
import app.core.MviFragment
import app.core.ParcelableRecord
import app.core.StringListParcel
import app.core.TagPagerAdapter
import app.core.TypefaceHolder
import app.core.hideKeyboard
import app.tageditor.support.AppComponent
import app.tageditor.support.BatchOperationResultHandler
import app.tageditor.support.BatchOperationResultState
import app.tageditor.support.ViewModelFactory
import kotlinx.android.synthetic.main.fragment_extracting_tags_from_filename.*

class ExtractingTagsFromFilenameFragment :
    MviFragment<ExtractingState, TypefaceHolder>(R.layout.fragment_extracting_tags_from_filename),
    AlertDialogFragment.OnDialogActionListener, BatchOperationResultHandler {

    // ViewModelProvider keeps the created instance for this fragment, so the factory, and with it
    // the argument read, runs only on first creation; null entries are dropped and a missing list
    // becomes empty.
    override val viewModel: TypefaceHolder by lazy(LazyThreadSafetyMode.NONE) {
        val app = requireNotNull(AppComponent.Holder.instance)
        ViewModelProvider(this, ViewModelFactory {
            val operation = ForegroundServiceLauncher(app.application(), BatchTagEditingOperationForegroundService::class.java, app.tagEditingStoreProvider.get())
            TypefaceHolder(app.application(), argsLazy.value.items.orEmpty().filterNotNull(), operation)
        }).get(TypefaceHolder::class.java)
    }
    // Throws IllegalArgumentException when the bundle lacks the parcel, which surfaces the first
    // time the view model is created.
    private val argsLazy = lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<StringListParcel>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException(StringListParcel::class.java.name + " not found in bundle")
    }
    private val pagerAdapterLazy =
        lazy { TagPagerAdapter(childFragmentManager, requireContext()) }

    // Yes on the unsaved-changes dialog sends the same Idle intent as the save button.
    override fun onPositiveClick(dialogId: Int) {
        when (dialogId) {
            EXIT_DIALOG_ID -> viewModel.intents.accept(ExtractingState.Idle)
        }
    }

    // No leaves the screen directly, without sending an intent.
    override fun onNegativeClick(dialogId: Int) {
        when (dialogId) {
            EXIT_DIALOG_ID -> navigateBack()
        }
    }

    // Sends Empty, as the back button does, and returns true; any closing happens through the view
    // model's navigation or dialog stream.
    override fun onBackPressed(): Boolean {
        viewModel.intents.accept(ExtractingState.Empty)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.adapter = pagerAdapterLazy.value

        tabLayout.setupWithViewPager(viewPager)

        saveImageView.setOnClickListener {
            it.hideKeyboard()
            viewModel.intents.accept(ExtractingState.Idle)
        }
        backImageView.setOnClickListener {
            it.hideKeyboard()
            viewModel.intents.accept(ExtractingState.Empty)
        }
        with(viewModel) {
            observe(navigation) { navigateBack() }
            observe(dialog) {
                val options = ParcelableRecord(
                    getString(R.string.dialog_unsaved_changes_message),
                    null,
                    getString(R.string.dialog_button_yes),
                    getString(R.string.dialog_button_no),
                    null,
                    EXIT_DIALOG_ID,
                    false,
                    false
                )
                val fragmentManager = childFragmentManager
                val tag = AlertDialogFragment::class.java.name + "_TAG"
                // Reuse the dialog if it is already attached, otherwise create a new one
                val dialogFragment = fragmentManager.findFragmentByTag(tag)
                    ?: AlertDialogFragment::class.java.newInstance()
                // The isAdded check keeps a repeated dialog emission from showing a second copy
                // while one is on screen; only a new or detached instance gets fresh arguments
                // before show.
                if (dialogFragment is DialogFragment && !dialogFragment.isAdded) {
                    dialogFragment.arguments = bundleOf(
                        AlertDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to options
                    )
                    dialogFragment.show(fragmentManager, tag)
                }
            }
            // Save is clickable only while the enabled stream allows it.
            observe(enabled, saveImageView::setEnabled)
        }
    }

    /** The user confirmed the finished operation: the screen closes. */
    override fun onBatchOperationFinished(result: BatchOperationResultState.Finished) {
        navigateBack()
    }

    companion object {
        /**
         * Tells the dialog callbacks apart; any other id is ignored by both handlers.
         */
        private const val EXIT_DIALOG_ID = 1001
    }
}
