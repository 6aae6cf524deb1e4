/*
 * Shows a list preview of tags extracted from filenames. It reads tracks from a view model owned
 * by the parent fragment and renders them through a diffing adapter. The list is wired up in
 * onViewCreated. onDestroyView calls the hook, which does nothing here.
 */
package app.core

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class FilenameTagsPreviewFragment : BaseToolbarFragment(R.layout.fragment_extracting_tags_from_filename_preview) {

    companion object {
        const val ZERO = 0
    }

    /**
     * Scoped to the parent fragment, so this preview shares the parent's instance; it is created
     * on first access, after the view exists.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(requireParentFragment()).get(TypefaceHolder::class.java)
    }

    private val adapter = AdapterBuilder<Item>(ListItemDiffCallback()).apply {
        registerRenderer<ExtractedTagsPreview>(ExtractedTagsPreviewRenderer())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onResumeHook()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Each new tracks value replaces the adapter's items.
        observeLiveData(viewModelLazy.value.tracks, adapter::setItems)
    }

    override fun onResumeHook() {

    }
}
