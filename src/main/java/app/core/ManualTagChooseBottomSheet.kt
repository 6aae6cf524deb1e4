/*
 * Shows a list of tag, cover-art, suggestion and match-mode cells in a RecyclerView, backed by a
 * TagEditorViewModel built from the fragment's arguments. Once the view exists, it attaches the
 * adapter, wires click and long-click handlers, and observes the view model. New tag lists replace
 * the adapter's items, and song events either reset the tags or show a cover-art result. Most
 * clicks go back to the view model as dispatched events, while cover-art image clicks load art
 * through the one CoverArtLoader.
 */
package app.core

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class ManualTagChooseBottomSheet : BaseFragment<Event, TagEditorViewModel>() {
    /**
     * The factory reads args, so the first getViewModel call needs TagChooseArguments in the
     * bundle, or the args lookup throws IllegalArgumentException.
     */
    private val viewModelLazy = lazyViewModel {
        TagEditorViewModel(args)
    }

    // Arguments are stored in the bundle under "<fragment class name>_FRAGMENT_ARG_KEY".
    private val args: TagChooseArguments by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy delegate uses no synchronization, so the first read of args must happen on a
        // single thread.
        arguments?.getParcelable<TagChooseArguments>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${TagChooseArguments::class.java} not found in bundle")
    }

    private val layoutResId: Int = R.layout.dialog_fragment_bottom_sheet_list

    override fun getLayoutId(): Int {
        return layoutResId
    }

    private val coverArtLoader = CoverArtLoader()

    /**
     * CoverArtListRenderer gets its own callbacks that lead into the same two handlers as the
     * adapter-level clicks, and match-mode chip clicks dispatch Event.ItemEvent straight away.
     */
    private val adapter = adapterOf<Item> {
        renderer(TextCellDelegate())
        renderer(CommonCellDelegate())
        renderer(SuggestionTextCellDelegate())
        renderer(TagsAndCoverArtDelegate())
        renderer(TagsCellDelegate())
        renderer(
            CoverArtListRenderer(
                onTagClick = { cell: CoverArtCell, source: View, _: Int ->
                    handleItemClick(cell, source)
                },
                onCoverArtClick = { cell: CoverArtCell, source: View, _: Int ->
                    handleCoverArtClick(cell, source)
                },
            ),
        )
        renderer(
            TagMatchModeCell(
                onChipClick = {
                    dispatch(Event.ItemEvent(it))
                },
            ),
        )
    }

    override fun getViewModel(): TagEditorViewModel {
        return viewModelLazy.value
    }

    /**
     * The view model is returned as the store, so TagEditorViewModel must also be an EditorState.
     */
    override fun getStore(): EditorState {
        return getViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)
        adapter.onCellClick = { cell: Item, source: View, _: Int ->
            handleItemClick(cell, source)
        }
        // Long clicks lead to handleCoverArtClick, which ignores every view except the cover-art
        // ImageView.
        adapter.onCellLongClick = { cell: Item, source: View, _: Int ->
            handleCoverArtClick(cell, source)
        }
        recyclerView.adapter = adapter
        AppUtils.setupLinearLayout(recyclerView)

        // The observers are registered after the adapter is set, so the first tag list lands in an
        // adapter that is already attached.
        getViewModel().apply {
            observe(currentSong, ::handleEvent)
            observe(tags, adapter::setItems)
        }
    }

    private fun handleEvent(event: ManualBatchTagSearchTagChooseEvent) {
        when (event) {
            ManualBatchTagSearchTagChooseEvent.Idle -> resetTags()
            is ManualBatchTagSearchTagChooseEvent.Active -> coverArtLoader.showResult(
                context = this,
                value = event.value,
            )
        }.exhaustive
    }

    fun handleItemClick(cell: Item, source: View) {
        // Routing goes by the clicked view's id, not the cell type: the fingerprint icon always
        // calls collectFragment, and any other view dispatches Event.GroupEvent only when the cell
        // is a CellBase.
        when (source.id) {
            R.id.fingerprintIconImageView -> {
                collectFragment()
            }

            else -> {
                if (cell is CellBase) dispatch(Event.GroupEvent(cell))
            }
        }
    }

    fun handleCoverArtClick(cell: Item, source: View) {
        // Only a CellBase clicked through the coverArtImageView continues. A TagsCell then does
        // nothing, and both cover-art cell kinds pass their coverArtUrl and the view model to the
        // loader.
        if (source !is ImageView || cell !is CellBase) return
        if (source.id != R.id.coverArtImageView) return
        when (cell) {
            is TagsCell -> Unit

            is CoverArtCell -> {
                coverArtLoader.loadCoverArt(source, cell.coverArtUrl, getViewModel())
            }

            is TagsAndCoverArtCell -> {
                coverArtLoader.loadCoverArt(source, cell.coverArtUrl, getViewModel())
            }
        }.exhaustive
    }
}
