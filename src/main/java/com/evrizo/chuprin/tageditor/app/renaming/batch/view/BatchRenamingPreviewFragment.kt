/*
 * Shows the batch-renaming preview list, fed by a view model obtained through the parent
 * fragment's component. The adapter exists from construction and is subscribed to the preview
 * items in onCreate, then attached to the recycler view once the view is created.
 */
package com.evrizo.chuprin.tageditor.app.renaming.batch.view

import app.tageditor.support.BatchRenamingPreviewAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.BaseFragment
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import app.core.DividerItemDecoration as ListItemDecoration
import app.tageditor.support.BatchRenamingComponent
import app.tageditor.support.ViewModelFactory
import app.tageditor.support.ViewUtils
import app.core.BatchRenamingViewModel as BatchRenamingPreviewViewModel

class BatchRenamingPreviewFragment : BaseFragment(R.layout.fragment_batch_renaming_preview) {

    // The view model is built from the component of the parent fragment.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The factory runs only when the provider holds no stored instance for this fragment, so
        // the component is looked up on first access, not on every call.
        ViewModelProvider(this, ViewModelFactory { getComponent(this).viewModel })
            .get(BatchRenamingPreviewViewModel::class.java)
    }
    private val adapter = BatchRenamingPreviewAdapter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Reading viewModel here triggers the lazy lookup, so the parent must already provide its
        // component at onCreate.
        observe(viewModel.previewItems, adapter::setItems)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView).let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            it.addItemDecoration(
                ListItemDecoration(
                    requireContext(),
                    adapter
                )
            )
            ViewUtils.setupRecyclerView(it)
        }
    }

    companion object {

        fun getComponent(fragment: BatchRenamingPreviewFragment): BatchRenamingComponent {
            // Throws if there is no parent fragment or it is not a BatchRenamingComponentHolder.
            return (fragment.parentFragment as BatchRenamingComponentHolder).component
        }
    }

}
