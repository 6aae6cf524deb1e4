/*
 * Shows file details in a dialog, one page per file, in a horizontal pager with a page counter.
 * The view model is built from the FileNames stored in the arguments and a TagLookupRepository.
 * onCreate observes its item list, feeds it to the adapter and refreshes the counter. A state
 * emission instead shows an error toast and closes the dialog. onCreate and onCreateDialog share
 * one lazily inflated root view, so both reach the same pager and counter.
 */
package com.evrizo.chuprin.tageditor.app.fileinfo.view

import app.core.AdapterBuilder as RendererAdapter
import app.core.FileInfoLoader as FileInfoViewModel
import app.core.FileInfoRow
import app.core.FileNames
import app.core.LoadingItem
import app.core.TagLookupRepository
import app.tageditor.support.AppComponent
import android.app.Dialog
import android.os.Bundle
import app.tageditor.support.BaseDialogFragment
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evrizo.chuprin.tageditor.R
import app.core.ListItemDiffCallback as FileInfoDiffCallback
import app.tageditor.support.showToast as shortToast
import app.tageditor.support.ViewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FileInfoDialogFragment : BaseDialogFragment() {

    /**
     * Created on first access in onCreate, so the fragment must already be attached. The caller
     * must store FileNames under the class name plus this suffix, or requireNotNull throws.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory {
            val files = requireNotNull(requireArguments().getParcelable<FileNames>(javaClass.name + "_FRAGMENT_ARG_KEY")) {
                "${FileNames::class.java.simpleName} not found in bundle"
            }
            FileInfoViewModel(requireContext().applicationContext, files.names,
                TagLookupRepository(requireNotNull(AppComponent.Holder.instance).getFileLoader()))
        })
            .get(FileInfoViewModel::class.java)
    }

    /**
     * Picks a renderer by item type: FileInfoRow items use FileInfoRenderer and LoadingItem items
     * use FileInfoPageRenderer.
     */
    private val pagerAdapter = RendererAdapter(FileInfoDiffCallback()).apply {
        registerRenderer<FileInfoRow>(FileInfoRenderer())
        registerRenderer<LoadingItem>(FileInfoPageRenderer())
    }

    private val rootView by lazy {
        // Inflated with a null parent because the dialog supplies the container.
        LayoutInflater.from(requireContext()).inflate(R.layout.dialog_fragment_file_info, null).apply {
            findViewById<ViewPager2>(R.id.viewPager).apply {
                adapter = pagerAdapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        updateFilesCounter(position)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fileInfos.sink.liveData.observe(this) {
            pagerAdapter.resetItems(it)

            // The counter is shown only when there is more than one item. It is refreshed here
            // because the total changes with the new list even if no page change fires.
            rootView.findViewById<AppCompatTextView>(R.id.filesCounterTextView).isVisible = it.size > 1
            updateFilesCounter(rootView.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        }
        // Every emission of state is handled as a failure.
        viewModel.state.observe(this) {
            shortToast(R.string.file_info_dialog_error_occurred_message)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .apply {
                setTitle(R.string.file_info_dialog_title)
                setView(rootView)
                // The null listener leaves the default behaviour, so the button only dismisses the
                // dialog.
                setPositiveButton(R.string.dialog_button_close, null)
            }
            .create()

    /**
     * Shows a one-based page number over the adapter's item count. For example, page 0 with 3
     * items gives 1 and 3.
     */
    private fun updateFilesCounter(page: Int) {
        rootView.findViewById<AppCompatTextView>(R.id.filesCounterTextView).text = getString(
            R.string.file_info_dialog_files_counter,
            page + 1,
            pagerAdapter.itemCount
        )
    }
}
