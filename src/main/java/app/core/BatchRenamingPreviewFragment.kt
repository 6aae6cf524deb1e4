/*
 * Shows a preview list of tracks in a recycler view. The view model's tracks live data feeds the
 * adapter, and the same adapter is given to the divider decoration.
 */
package app.core

import android.os.Bundle
import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class BatchRenamingPreviewFragment : BaseToolbarFragment(R.layout.fragment_batch_renaming_preview) {
    private val adapter = ViewRendererModule()
    /**
     * The view model is obtained through viewModels2, with a BatchRenamingComponentProvider2 built
     * from this fragment.
     */
    private val viewModel: TracksViewModel by viewModels2(
        BatchRenamingComponentProvider2(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() is safe here because onViewCreated runs after the view exists.
        val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)

        recyclerView.adapter = adapter

        recyclerView.setupLinearLayout()
        recyclerView.setupDefaults()

        val divider = DividerItemDecoration(requireContext(), adapter)

        recyclerView.addItemDecoration(divider)

        // Each value emitted by tracksLiveData is passed to adapter.setItems, so the list is
        // replaced on every update.
        observe(viewModel.tracksLiveData, adapter::setItems)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
