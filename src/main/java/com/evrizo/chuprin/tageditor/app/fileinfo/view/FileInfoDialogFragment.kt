package com.evrizo.chuprin.tageditor.app.fileinfo.view

import adapter.RendererAdapter
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.evrizo.chuprin.tageditor.R
import diff.FileInfoDiffCallback
import extensions.inflateView
import extensions.setupPager
import extensions.shortToast
import factory.ViewModelFactory
import page.FileInfoPageRenderer
import renderer.FileInfoRenderer
import vOjs75QaDW.K7EvwPV9Sc59CE9LpC
import viewmodel.FileInfoViewModel
import views.setVisible

class FileInfoDialogFragment : AppCompatDialogFragment() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The factory reads the fragment arguments, so they must be set before the first access;
        // requireArguments throws otherwise.
        ViewModelProvider(this, ViewModelFactory { FileInfoViewModel(requireArguments()) })
            .get(FileInfoViewModel::class.java)
    }

    private val pagerAdapter = RendererAdapter(FileInfoDiffCallback()).apply {
        registerViewRenderer(FileInfoRenderer())
        registerViewRenderer(FileInfoPageRenderer())
    }

    /**
     * Built once on first use and shared by the dialog and the observers, so each findViewById
     * targets this same view.
     */
    private val rootView by lazy {
        inflateView(R.layout.dialog_fragment_file_info).apply {
            findViewById<ViewPager2>(R.id.viewPager).apply {
                setupPager()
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
        viewModel.fileInfos.observe(viewLifecycleOwner) {
            pagerAdapter.submitList(it)

            // The counter is shown only when there is more than one file.
            rootView.findViewById<AppCompatTextView>(R.id.filesCounterTextView).setVisible(it.size > 1)
            // Refresh the counter after each new list, because a changed item count with the same
            // current page does not fire onPageSelected.
            updateFilesCounter(rootView.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            shortToast(R.string.file_info_dialog_error_occurred_message)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        K7EvwPV9Sc59CE9LpC(requireContext())
            .apply {
                LGqJQ7ya7xTaH11ldg(R.string.file_info_dialog_title)
                dkFkV0rOy9mCE9BHH1O(rootView)
                eUK3RcWKjxxtj9F9W(R.string.dialog_button_close, null)
            }
            .nHi0k3OIec8idrnANB()

    /**
     * Positions are zero-based, so the first page shows as 1; on position 2 of three files the
     * counter reads 3 of 3.
     */
    private fun updateFilesCounter(page: Int) {
        rootView.findViewById<AppCompatTextView>(R.id.filesCounterTextView).text = getString(
            R.string.file_info_dialog_files_counter,
            page + 1,
            pagerAdapter.itemCount
        )
    }
}
