/*
 * Shows the whitelisted folders and connects user actions to the view model in both directions.
 * Taps on the back button, the add button and a row's delete icon are sent to the view model's
 * eventsRelay through sendIntent. The view model replies on eventFlow, which handleEvent handles,
 * and on itemsFlow, which goes straight into the adapter. Deleting takes two steps: a delete tap
 * leads to a Delete event, which opens a confirmation dialog, and only that dialog sends
 * ConfirmDelete.
 */
package com.evrizo.chuprin.tageditor.app.folders.whitelist.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.folders.whitelist.model.store.FoldersWhitelistEvent
import app.tageditor.support.BaseMviFragment
import app.tageditor.support.FolderItemRenderer
import app.tageditor.support.FoldersWhitelistItem
import app.tageditor.support.FoldersWhitelistUiEvent
import app.tageditor.support.FoldersWhitelistViewModel
import app.tageditor.support.HeaderItemRenderer
import app.tageditor.support.LambdaViewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.tageditor.support.RendererAdapter
import app.tageditor.support.WhitelistHeaderItem
import app.tageditor.support.applyConfig
import app.tageditor.support.inject
import androidx.navigation.fragment.findNavController
import app.tageditor.support.navigateSafely
import app.tageditor.support.onBackPressedCompat
import app.tageditor.support.prepareEnterTransition
import app.tageditor.support.setupExitTransition as prepareExitTransition
import app.tageditor.support.sharedElementExtras
import app.tageditor.support.WhitelistItem
import app.tageditor.support.startEnterTransitionOnPreDraw
import app.tageditor.support.tap
import kotlinx.android.synthetic.main.fragment_folders_white_list.addFab
import kotlinx.android.synthetic.main.fragment_folders_white_list.backImageView
import kotlinx.android.synthetic.main.fragment_folders_white_list.recyclerView

class FoldersWhitelistFragment :
    BaseMviFragment<FoldersWhitelistUiEvent, FoldersWhitelistViewModel>(R.layout.fragment_folders_white_list) {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read must come from a single thread;
     * the UI callbacks below satisfy this.
     */
    val viewModel: FoldersWhitelistViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(viewModelStore, LambdaViewModelFactory(FoldersWhitelistFactory()))
            .get(FoldersWhitelistViewModel::class.java)
    }

    private val adapter = RendererAdapter<WhitelistItem>().apply {
        // Each renderer is registered once by its view type and by the item class it draws.
        val headerRenderer = HeaderItemRenderer(2)
        // check throws IllegalStateException if the view type is already registered, so two
        // renderers never share a view type; the item-class map is written without such a check.
        check(rendererRegistry.renderersByViewType.get(headerRenderer.viewType) == null) {
            "ViewRenderer already exist with this type: ${headerRenderer.viewType}"
        }
        rendererRegistry.renderersByViewType.put(headerRenderer.viewType, headerRenderer)
        rendererRegistry.renderersByItemClass[WhitelistHeaderItem::class.java] = headerRenderer

        val folderRenderer = FolderItemRenderer(4, null)
        check(rendererRegistry.renderersByViewType.get(folderRenderer.viewType) == null) {
            "ViewRenderer already exist with this type: ${folderRenderer.viewType}"
        }
        rendererRegistry.renderersByViewType.put(folderRenderer.viewType, folderRenderer)
        rendererRegistry.renderersByItemClass[FoldersWhitelistItem::class.java] = folderRenderer

        // Only clicks on the delete icon of a folder row send anything; clicks on header items or
        // on other views in a row are ignored.
        onSetupClickListener = { item, view, _ ->
            if (item is FoldersWhitelistItem && view.id == R.id.deleteImageView) {
                sendIntent(FoldersWhitelistUiEvent.DeleteFolder(item))
            }
        }
    }

    private fun sendIntent(intent: FoldersWhitelistUiEvent) {
        viewModel.eventsRelay.send(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareEnterTransition()
        recyclerView.adapter = adapter
        applyConfig(recyclerView)
        startEnterTransitionOnPreDraw(recyclerView)

        val backButton = backImageView
        backButton.setOnClickListener {
            backButton.tap()
            onBackPressedCompat()
        }
        val fab = addFab
        fab.setOnClickListener {
            fab.tap()
            sendIntent(FoldersWhitelistUiEvent.AddFolder)
        }

        // Observing starts only after the adapter and click listeners are in place, so the first
        // item list and any event reach a view that is ready.
        observe(viewModel.eventFlow, ::handleEvent)
        observe(viewModel.itemsFlow, adapter::setItems)
    }

    private fun handleEvent(event: FoldersWhitelistEvent): Unit = when (event) {
        is FoldersWhitelistEvent.Delete -> {
            MaterialAlertDialogBuilder(requireContext())
                .apply {
                    setTitle(R.string.folders_whitelist_folder_deletion_dialog_title)
                    setMessage(event.folderName)
                    // The yes button sends ConfirmDelete wrapping the original Delete event. The
                    // no button has a null listener, so it only dismisses the dialog and the
                    // folder is kept.
                    setPositiveButton(R.string.dialog_button_yes) { _, _ ->
                        viewModel.eventsRelay.send(FoldersWhitelistUiEvent.ConfirmDelete(event))
                    }
                    setNegativeButton(R.string.dialog_button_no, null)
                }
                .create()
                .show()
        }
        is FoldersWhitelistEvent.Add -> {
            val extras = addFab.sharedElementExtras()
            // If addFab yields no shared-element extras, startPostponedEnterTransition is called
            // so that a postponed enter transition is not left waiting. Navigation then goes ahead
            // without shared elements.
            if (extras == null) {
                startPostponedEnterTransition()
            }
            prepareExitTransition()
            // The destination receives a null argument bundle; only the extras, which may be null,
            // go with the navigation.
            findNavController().navigateSafely(R.id.action_folders_whitelist_to_folder_picker, null, extras)
        }
    }
}
