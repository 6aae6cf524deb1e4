package com.evrizo.chuprin.tageditor.app.batchtags.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AdapterBuilder
import app.core.BatchTagEditingUiControlsState
import app.core.CaseTransformModeCell
import app.core.CaseTransformingOptionCell
import app.core.CoverArtLongClickListener
import app.core.FieldSet
import app.core.ForegroundServiceLauncher
import app.core.HeaderCell
import app.core.Item
import app.core.ListItemDiffCallback
import app.core.OptionRenderer
import app.core.TagEditRequest
import app.core.TagField
import app.core.TagValueTransformingOptions
import app.core.TagsSource
import app.core.TransformingMode
import app.core.ViewTypeRenderer
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseFragment
import app.tageditor.support.BatchOperationResultHandler
import app.tageditor.support.BatchOperationResultState
import app.tageditor.support.BatchTagEditingViewModel
import app.tageditor.support.ChoiceDialog
import app.tageditor.support.DialogChoice
import app.tageditor.support.EditableTagFieldCell
import app.tageditor.support.TagFieldCells
import app.tageditor.support.TagFieldsAdapter
import app.tageditor.support.ViewModelFactory
import com.bumptech.glide.Glide
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchTagEditingOperationForegroundService
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.TagFieldsLayout
import com.evrizo.chuprin.tageditor.app.common.view.delegate.PickImageFromGalleryResultObserver

/**
 * Edits the tags of several files at once. Its argument is a [TagEditRequest] (the files' paths,
 * what they were chosen as and the screen they were chosen on) under [ARG_KEY]. A field the files
 * share shows its value, a field they hold different values of shows so (an album's or artist's
 * editor lists the fields its tracks or albums differ in last); save writes the edited fields, in
 * the chosen case, and the cover art change into every file, with the operation's progress and
 * result.
 */
class BatchTagEditingFragment : BaseFragment(R.layout.fragment_batch_tags_editing),
    ChoiceDialog.Listener<DialogChoice>,
    BatchOperationResultHandler {

    private val request: TagEditRequest by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getParcelable<TagEditRequest>(ARG_KEY)) {
            TagEditRequest::class.java.name + " not found in bundle"
        }
    }

    val viewModel: BatchTagEditingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory {
            val component = requireNotNull(AppComponent.Holder.instance)
            val application = component.application()
            // Tracks keep the fields' order; albums list the tracks' own fields last, artists the albums'.
            val fieldSet = when (request.tagsSource) {
                TagsSource.TRACKS -> FieldSet.EmptyFieldSet
                TagsSource.ALBUMS -> FieldSet.TrackFieldSet
                TagsSource.ARTISTS -> FieldSet.AlbumFieldSet
            }
            BatchTagEditingViewModel(
                request.selectedFields,
                fieldSet.sortedCopy(TagField.VALUES.toList()),
                component.getFileLoader(),
                application,
                ForegroundServiceLauncher(application, BatchTagEditingOperationForegroundService::class.java, component.tagEditingStoreProvider.get())
            )
        }).get(BatchTagEditingViewModel::class.java)
    }

    private lateinit var pickImageObserver: PickImageFromGalleryResultObserver
    private lateinit var tagFieldsAdapter: TagFieldsAdapter
    private var viewCache: HashMap<Int, View?>? = null

    private val caseTransformingAdapter = AdapterBuilder<Item>(ListItemDiffCallback()).apply {
        registerRenderer<HeaderCell>(ViewTypeRenderer())
        registerRenderer<CaseTransformingOptionCell>(OptionRenderer(1))
        registerRenderer<CaseTransformModeCell>(OptionRenderer(2))
        onItemClick = { item, _, _ ->
            when (item) {
                is CaseTransformingOptionCell -> viewModel.caseTransformChosen(item.value as TagValueTransformingOptions.CaseTransform)
                is CaseTransformModeCell -> viewModel.transformingModeChosen(item.transformingMode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickImageObserver = PickImageFromGalleryResultObserver(this) { viewModel.imagePicked(it) }
        lifecycle.addObserver(pickImageObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagFieldsAdapter = TagFieldsAdapter(requireContext(), onTagFieldValueChanged = ::updateTagField)
        findCachedViewById<TagFieldsLayout?>(R.id.tagFieldsLayout)!!.setAdapter(tagFieldsAdapter)
        findCachedViewById<TextView?>(R.id.titleTextView)!!.setText(titleRes())
        findCachedViewById<View?>(R.id.backImageView)!!.setOnClickListener { navigateBack() }
        findCachedViewById<View?>(R.id.saveImageView)!!.setOnClickListener { viewModel.save() }
        findCachedViewById<View?>(R.id.coverArtImageView)!!.apply {
            setOnClickListener { viewModel.coverArtClicked() }
            setOnLongClickListener(CoverArtLongClickListener(this@BatchTagEditingFragment))
        }
        findCachedViewById<View?>(R.id.closeMessageImageView)!!.setOnClickListener { viewModel.closeMessage() }
        findCachedViewById<RecyclerView?>(R.id.caseTransformingRecyclerView)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = caseTransformingAdapter
        }
        observe(viewModel.cells, ::showCells)
        observe(viewModel.uiControlsState, ::showControls)
        observe(viewModel.coverArt, ::showCoverArt)
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.caseTransformingCells) { caseTransformingAdapter.setItems(it) }
    }

    /**
     * The title for what the files were chosen as (tracks, albums or artists): the single form for
     * one file.
     */
    private fun titleRes(): Int {
        val single = request.selectedFields.size == 1
        return when (request.tagsSource) {
            TagsSource.TRACKS -> if (single) R.string.batch_tags_edit_single_track_title else R.string.batch_tags_edit_tracks_title
            TagsSource.ALBUMS -> if (single) R.string.batch_tags_edit_single_album_title else R.string.batch_tags_edit_albums_title
            TagsSource.ARTISTS -> if (single) R.string.batch_tags_edit_single_artist_title else R.string.batch_tags_edit_artists_title
        }
    }

    /**
     * Hands the edit of the field at [position] among the shown fields to the view model.
     */
    fun updateTagField(position: Int, value: String) {
        val cell = tagFieldsAdapter.cellList.items[position] as? EditableTagFieldCell ?: return
        viewModel.updateTagField(cell.tagField(), value)
    }

    private fun showCells(cells: TagFieldCells) {
        tagFieldsAdapter.setCells(cells.cells())
    }

    private fun showControls(state: BatchTagEditingUiControlsState) {
        findCachedViewById<View?>(R.id.saveImageView)!!.apply {
            isEnabled = state.saveButtonEnabled
            alpha = if (state.saveButtonEnabled) 1f else 0.5f
        }
        findCachedViewById<TextView?>(R.id.messageTextView)!!.apply {
            text = state.message
            visibility = if (state.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findCachedViewById<View?>(R.id.closeMessageImageView)!!.visibility =
            if (state.closeMessageIconIsVisible) View.VISIBLE else View.GONE
        findCachedViewById<View?>(R.id.coverArtImageView)!!.isEnabled = state.coverArtEditingButtonIsVisible
    }

    private fun showCoverArt(artwork: ByteArray?) {
        val imageView = findCachedViewById<AppCompatImageView?>(R.id.coverArtImageView)!!
        Glide.with(imageView).load(artwork).placeholder(R.drawable.ic_album_placeholder)
            .error(R.drawable.ic_album_placeholder).into(imageView)
    }

    private fun handleEvent(event: BatchTagEditingViewModel.Event) {
        when (event) {
            is BatchTagEditingViewModel.Event.CoverArtMenu -> {
                val tag = ChoiceDialog::class.java.name + "_TAG"
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    ChoiceDialog().apply {
                        arguments = bundleOf(ChoiceDialog::class.java.name + "_FRAGMENT_ARG_KEY" to event.args)
                    }.show(childFragmentManager, tag)
                }
            }
            BatchTagEditingViewModel.Event.PickImage -> pickImageObserver.launcher?.launch(Unit, null)
        }
    }

    /** The cover art shown: the image's bytes, or null for none. */
    fun coverArt(): ByteArray? = viewModel.coverArt.value

    /**
     * Opens the cover art menu from the cover art view (its long click).
     */
    inner class Presenter {
        fun showCoverArtMenu(anchor: View?, coverArt: ByteArray?) = viewModel.coverArtClicked()
    }

    val presenter = Presenter()

    override fun onChoiceMade(choice: DialogChoice) {
        viewModel.coverArtChoiceMade(choice.value)
    }

    /**
     * The user confirmed the finished operation: the screen closes.
     */
    override fun onBatchOperationFinished(result: BatchOperationResultState.Finished) {
        navigateBack()
    }

    /**
     * The view with [id] as [T]; null while the fragment has no view (a lookup that finds nothing
     * is tried again on the next call).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedViewById(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = this.view?.findViewById(id) ?: return null as T
            cache[id] = view
        }
        return view as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    companion object {
        val ARG_KEY = BatchTagEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY"
    }
}
