/*
 * Shows the tag fields as a list the user can check and reorder by dragging, with close and save
 * buttons. User input goes to the view model's actions consumer: a checkbox change becomes a
 * TagChecked action and the save button sends Save. The view model's output drives the screen:
 * items refill the adapter, events such as Close shut the screen, and isSaveEnabled toggles the
 * save button. onCreate injects dependencies before onViewCreated wires the views and starts
 * observing.
 */
package com.evrizo.chuprin.tageditor.app.tagfields.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseMviFragment
import app.tageditor.support.TrackEditingViewModel
import app.core.TagFieldsCustomizationSelector as CustomizationColumnsHandler
import app.tageditor.support.LambdaViewModelFactory
import app.tageditor.support.RendererAdapter
import app.tageditor.support.ScrollPositionRestorer
import app.tageditor.support.TagFieldItem
import app.tageditor.support.TagFieldItemBase
import app.core.TagFieldsResetAction as TagFieldMoveHandler
import app.tageditor.support.TagFieldRenderer
import app.tageditor.support.TagFieldsCustomizationAction
import app.tageditor.support.TagFieldsCustomizationEvent
import app.tageditor.support.TagFieldsCustomizationViewModel
import app.core.DragSelectionCallback as TagFieldsDragCallback
import app.tageditor.support.bindViewModel
import app.tageditor.support.injectDependencies
import app.tageditor.support.setClippingEnabledV21
import kotlinx.android.synthetic.main.fragment_tag_fields_customization.*

class TagFieldsCustomizationFragment : BaseMviFragment<TagFieldsCustomizationAction, TagFieldsCustomizationViewModel>(R.layout.fragment_tag_fields_customization) {
    // Built once per fragment instance, before any view exists. The renderer reports a checked
    // change as an adapter position, which handleTagFieldCheckedChanged turns back into an item.
    private val adapter = RendererAdapter<TagFieldItemBase>().apply {
        val renderer = TagFieldRenderer(this@TagFieldsCustomizationFragment::handleTagFieldCheckedChanged, 1)
        val registry = rendererRegistry
        // Only one renderer may be registered per view type.
        if (registry.renderersByViewType.get(renderer.viewType) != null) {
            // A second registration for the same view type fails while the fragment is being
            // constructed, rather than replacing the first renderer.
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.viewType}")
        }
        registry.renderersByViewType.put(renderer.viewType, renderer)
        // Items are routed to this renderer by their class, and this is the only item class
        // registered here.
        registry.renderersByItemClass.put(TagFieldItem::class.java, renderer)
    }

    // NONE skips synchronization, so every access must happen on one thread. The first access runs
    // ViewModelInitializer, which needs a fragment that can already supply its ViewModelStore.
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this))
    override fun viewModel(): TagFieldsCustomizationViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel()

        val closeClickListener = CloseClickListener(this)
        closeImageView.setOnClickListener(closeClickListener)

        val saveClickListener = SaveClickListener(this)
        saveImageView.setOnClickListener(saveClickListener)

        recyclerView.adapter = adapter
        recyclerView.setClippingEnabledV21()

        // The selector and the reset action are each built with this fragment, and the drag
        // callback combines them.
        val columnsHandler = CustomizationColumnsHandler(this)
        val moveHandler = TagFieldMoveHandler(this)
        val dragDropCallback = TagFieldsDragCallback(moveHandler, columnsHandler)
        val itemTouchHelper = ItemTouchHelper(dragDropCallback)
        // From here on, drag gestures on the list go through the callback.
        itemTouchHelper.attachToRecyclerView(recyclerView)

        viewModelLazy.value.run {
            // Each emission carries the new list and a flag saying whether the current scroll
            // position should survive the update.
            observe(items) { (state, shouldPreserveScrollPosition) ->
                if (shouldPreserveScrollPosition) {
                    // Keeps the first visible item at the same offset after the list is updated.
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Returns RecyclerView.NO_POSITION (-1) when nothing is visible, for example
                    // on an empty list, and then the offset stays 0.
                    val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                    var offsetFromTopPx = 0
                    if (firstVisiblePosition >= 0) {
                        val view = linearLayoutManager.findViewByPosition(firstVisiblePosition)
                        if (view != null) {
                            // Example: a decorated top of 40 px and a top decoration of 8 px give
                            // an offset of 32 px.
                            offsetFromTopPx = linearLayoutManager.getDecoratedTop(view) - linearLayoutManager.getTopDecorationHeight(view)
                        }
                    }

                    // The captured position and offset travel with the new list through the
                    // adapter's differ, instead of through setItems.
                    adapter.itemDiffer.submit(
                        state,
                        ScrollPositionRestorer(firstVisiblePosition, linearLayoutManager, offsetFromTopPx)
                    )
                } else {
                    // Replaces the list with no attempt to keep the scroll position.
                    adapter.setItems(state)
                }
            }

            observe(events, ::handleEvent)

            // The save button's enabled state follows the view model directly.
            observe(isSaveEnabled, saveImageView::setEnabled)
        }

    }

    // Being infix allows the `fragment dispatchEvent action` form used by SaveClickListener.
    // Despite its name, it sends an action to the view model.
    infix fun dispatchEvent(action: TagFieldsCustomizationAction) {
        viewModel().actions.accept(action)
    }

    private fun handleTagFieldCheckedChanged(position: Int) {
        // The position indexes the differ's current list, so a stale position outside that list
        // throws.
        val item = adapter.itemDiffer.items[position]
        // Only TagFieldItem entries produce TagChecked; any other item is ignored.
        if (item is TagFieldItem) {
            viewModel().actions.accept(TagFieldsCustomizationAction.TagChecked(item))
        }
    }

    private fun handleEvent(event: TagFieldsCustomizationEvent) {
        when (event) {
            TagFieldsCustomizationEvent.Close -> close()
        }
    }

    class CloseClickListener(private val fragment: TagFieldsCustomizationFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.close()
        }
    }

    // ViewModelProvider returns the view model already held in the fragment's store if one exists,
    // so this factory runs only when none exists yet. It fails with IllegalArgumentException if
    // AppComponent.Holder.instance is unset. The hint lambda uses Map.getValue, which throws
    // NoSuchElementException for a key missing from HINTS.
    class ViewModelInitializer(private val fragment: Fragment) : () -> TagFieldsCustomizationViewModel {
        override fun invoke(): TagFieldsCustomizationViewModel {
            val factory = LambdaViewModelFactory {
                val app = requireNotNull(AppComponent.Holder.instance)
                TagFieldsCustomizationViewModel(app.editableTagFieldRepository()) { app.application().getString(TrackEditingViewModel.HINTS.getValue(it)) }
            }
            return ViewModelProvider(fragment, factory).get(TagFieldsCustomizationViewModel::class.java)
        }
    }

    class SaveClickListener(private val fragment: TagFieldsCustomizationFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment dispatchEvent TagFieldsCustomizationAction.Save
        }
    }

}
