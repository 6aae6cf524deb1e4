package com.evrizo.chuprin.tageditor.app.tagextractor.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import app.core.AlertDialogFragment
import app.core.AppComponent
import app.core.EventCallback
import app.core.ExtractingState
import app.core.HolderSource
import app.core.ItemSource
import app.core.ListAction
import app.core.ListStateHolder
import app.core.MviFragment
import app.core.PresenterFactory
import app.core.StringListParcel
import app.core.SyncState
import app.core.TagPagerAdapter
import app.core.TypefaceComponent
import app.core.TypefaceHolder
import app.core.ViewModelFactory
import app.core.hideKeyboard
import kotlinx.android.synthetic.main.fragment_extracting_tags_from_filename.*

class ExtractingTagsFromFilenameFragment :
    MviFragment<ExtractingState, TypefaceHolder>(R.layout.fragment_extracting_tags_from_filename),
    AlertDialogFragment.OnDialogActionListener,
    EventCallback,
    ItemSource {

    override val itemSource: ListStateHolder by PresenterFactory.create(this) {
        TypefaceComponent(HolderSource(AppComponent.instance, null), argsLazy.value.items, null)
    }
    // NONE skips locking, so this must only be read on the main thread.
    override val viewModel: TypefaceHolder by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory { itemSource.createVmFactory() }).get(TypefaceHolder::class.java)
    }
    // Fails fast if the fragment was created without a StringListParcel under this class-derived
    // key.
    private val argsLazy = lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<StringListParcel>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException(StringListParcel::class.java.name + " not found in bundle")
    }
    // Lazy so childFragmentManager and requireContext() are not touched before the fragment is
    // attached.
    private val pagerAdapterLazy =
        lazy { TagPagerAdapter(childFragmentManager, requireContext()) }

    // Any progress state closes the screen.
    override fun onSyncStateChanged(syncState: SyncState.Progress) {
        navigateUp()
    }

    override fun onPositiveClick(dialogId: Int) {
        // The positive answer sends the same Idle intent as the save button. The negative answer
        // leaves without it.
        when (dialogId) {
            EXIT_DIALOG_ID -> viewModel.intents.onUiStateChanged(ExtractingState.Idle)
        }
    }

    override fun onNegativeClick(dialogId: Int) {
        when (dialogId) {
            EXIT_DIALOG_ID -> navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends ListAction(0) on every resume.
        viewModel.listState.get().onListStateChanged(ListAction(0))
    }

    // Returns true so the default back handling does not pop the fragment. The Empty intent is the
    // same one the back button sends.
    override fun onBackPressed(): Boolean {
        viewModel.intents.onUiStateChanged(ExtractingState.Empty)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.adapter = pagerAdapterLazy.value

        // Called after the adapter is set so the tabs are built from its pages.
        tabLayout.setupWithViewPager(viewPager)

        saveImageView.setOnClickListener {
            it.hideKeyboard()
            viewModel.intents.onUiStateChanged(ExtractingState.Idle)
        }
        backImageView.setOnClickListener {
            it.hideKeyboard()
            viewModel.intents.onUiStateChanged(ExtractingState.Empty)
        }
        with(viewModel) {
            observeLiveData(navigation) { navigateUp() }
            observeLiveData(dialog) {
                val options = AlertDialogFragment.AlertDialogOptions(
                    title = null,
                    message = getString(R.string.dialog_unsaved_changes_message),
                    positiveButtonText = getString(R.string.dialog_button_yes),
                    negativeButtonText = getString(R.string.dialog_button_no),
                    requestCode = EXIT_DIALOG_ID
                )
                val fragmentManager = childFragmentManager
                val tag = AlertDialogFragment::class.java.name + "_TAG"
                // Reuse the dialog if it is already attached, otherwise create a new one
                val dialogFragment = fragmentManager.findFragmentByTag(tag)
                    ?: AlertDialogFragment::class.java.newInstance()
                // Only a detached dialog gets arguments and is shown, so repeated dialog events do
                // not stack duplicate dialogs under the same tag.
                if (dialogFragment is DialogFragment && !dialogFragment.isAdded) {
                    dialogFragment.arguments = bundleOf(
                        AlertDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to options
                    )
                    dialogFragment.show(fragmentManager, tag)
                }
            }
            observeLiveData(enabled, saveImageView::setEnabled)
        }
    }

    companion object {
        /**
         * Request code matched in onPositiveClick and onNegativeClick.
         */
        private const val EXIT_DIALOG_ID = 1001
    }
}
