/*
 * Shows the renaming patterns list, turns user taps into intents for a view-model store, renders
 * the store's items and reacts to its one-off events. The store comes lazily from a
 * ViewModelProvider scoped to this fragment, and the adapter is built lazily with two renderers
 * registered. In onViewCreated the adapter is attached and the click listeners are set before the
 * store's events and items are observed. Events open a delete confirmation, show the patterns
 * dialog at most once, or show a copied message.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evrizo.chuprin.tageditor.R
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.BaseMviFragment
import app.tageditor.support.DefaultPatternItem
import app.tageditor.support.DeletePatternConfirmListener
import app.tageditor.support.DialogBuilder
import app.tageditor.support.ItemRenderer
import app.tageditor.support.ListItem
import app.tageditor.support.PatternItem
import app.tageditor.support.ProviderViewModelFactory
import app.tageditor.support.RenamingPatternsDialog
import app.tageditor.support.RenamingPatternsEditingEvent
import app.tageditor.support.RenamingPatternsEditingIntent
import app.tageditor.support.RenamingPatternsEditingStore
import app.tageditor.support.RendererAdapter
import app.tageditor.support.buildTag
import app.tageditor.support.configureList
import app.tageditor.support.finishListConfiguration
import app.tageditor.support.setupOnCreate
import app.tageditor.support.setupOnViewCreated
import app.tageditor.support.showDialogFragment
import app.tageditor.support.showMessage
import kotlinx.android.synthetic.main.fragment_renaming_patterns_editing.*

class RenamingPatternsEditingFragment :
	BaseMviFragment<RenamingPatternsEditingIntent, RenamingPatternsEditingStore>(R.layout.fragment_renaming_patterns_editing) {

	// It is created without synchronization on first read, which here happens in onViewCreated, so
	// it must only be touched from the main thread.
	val viewModel: RenamingPatternsEditingStore by lazy(
		LazyThreadSafetyMode.NONE,
		EditingViewModelProvider(fragment = this)
	)

	// It is built on first access by RendererRegistryFactory, so both renderers are registered
	// before the adapter reaches the list.
	val adapter: RendererAdapter<ListItem> by lazy(RendererRegistryFactory)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupOnCreate()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupOnViewCreated()
		// The adapter is attached before the list helpers run, and items only arrive once the
		// store is observed below.
		recyclerView.adapter = adapter
		recyclerView.configureList()
		recyclerView.finishListConfiguration()
		// Only a tap on the delete icon of a PatternItem row asks for deletion; other views in the
		// row are ignored.
		adapter.onSetupClickListener = { item: ListItem, clickedView: View, _: Int ->
			if (item is PatternItem && clickedView.id == R.id.deleteImageView) {
				dispatchIntent(RenamingPatternsEditingIntent.DeletePatternClick(item))
			}
		}
		// Taps on rows that are not PatternItem do nothing.
		adapter.onItemClickListener = { item: ListItem, _: View, _: Int ->
			if (item is PatternItem) {
				dispatchIntent(RenamingPatternsEditingIntent.PatternClick(item))
			}
		}

		backImageView.setOnClickListener {
			navigateBack()
		}

		addFab.setOnClickListener {
			dispatchIntent(RenamingPatternsEditingIntent.AddPatternClick)
		}

		val store = viewModel
		// Observation starts after the listeners are set, so delivered items already respond to
		// taps.
		observe(store.events, ::handleEvent)
		observe(store.items, adapter::setItems)
	}

	// This is the single path from user actions to the store's intent channel.
	private fun dispatchIntent(intent: RenamingPatternsEditingIntent) {
		viewModel.intents.dispatch(intent)
	}

	private fun handleEvent(event: RenamingPatternsEditingEvent) {
		when (event) {
			is RenamingPatternsEditingEvent.ShowDeleteConfirmation -> {
				val dialogBuilder = DialogBuilder(requireContext())
				dialogBuilder.setMessage(event.message)
				dialogBuilder.setTitle(R.string.renaming_delete_pattern_dialog_title)
				// The confirm listener receives the whole event, so the pattern to delete travels
				// with it; the No button only dismisses.
				dialogBuilder.setPositiveButton(R.string.dialog_button_yes, DeletePatternConfirmListener(this, event))
				dialogBuilder.setNegativeButton(R.string.dialog_button_no, null)
				dialogBuilder.create().show()
			}
			RenamingPatternsEditingEvent.ShowPatternsDialog -> {
				val fragmentManager = childFragmentManager
				// The same tag is used for the lookup and for showing, so a repeated event finds
				// the dialog that is already attached.
				val tag = buildTag(RenamingPatternsDialog::class.java, StringBuilder(), "_TAG")
				// Reuses an already attached dialog with the same tag instead of creating another one.
				val dialog: Fragment = fragmentManager.findFragmentByTag(tag)
					?: RenamingPatternsDialog::class.java.newInstance()
				// The dialog is shown only when it is a BaseDialogFragment that is not already
				// visible, so repeated events do not stack dialogs.
				if (dialog is BaseDialogFragment && !dialog.isShowing()) {
					showDialogFragment(fragmentManager, dialog, tag)
				}
			}
			RenamingPatternsEditingEvent.PatternCopied -> showMessage(
				R.string.renaming_pattern_copied_to_clipboard_message
			)
		}
	}

	// Builds the adapter and registers each renderer in two maps, one keyed by view type and one
	// keyed by item class.
	private object RendererRegistryFactory : () -> RendererAdapter<ListItem> {

		override fun invoke(): RendererAdapter<ListItem> {
			val adapter = RendererAdapter<ListItem>()

			// Each renderer is registered once by its view type and once by its item class.
			val defaultPatternRenderer = ItemRenderer(2)
			val defaultPatternRegistry = adapter.rendererRegistry
			// A view type may be registered only once; a second renderer with type 2 would throw
			// IllegalStateException.
			if (defaultPatternRegistry.renderersByViewType.get(defaultPatternRenderer.viewType) != null) {
				throw IllegalStateException(
					"ViewRenderer already exist with this type: " + defaultPatternRenderer.viewType
				)
			}
			defaultPatternRegistry.renderersByViewType.put(defaultPatternRenderer.viewType, defaultPatternRenderer)
			defaultPatternRegistry.renderersByItemClass.put(DefaultPatternItem::class.java, defaultPatternRenderer)

			// View type 6 differs from 2, so the duplicate check passes.
			val patternRenderer = ItemRenderer(6)
			val patternRegistry = adapter.rendererRegistry
			if (patternRegistry.renderersByViewType.get(patternRenderer.viewType) != null) {
				throw IllegalStateException(
					"ViewRenderer already exist with this type: " + patternRenderer.viewType
				)
			}
			patternRegistry.renderersByViewType.put(patternRenderer.viewType, patternRenderer)
			patternRegistry.renderersByItemClass.put(PatternItem::class.java, patternRenderer)

			return adapter
		}
	}

	// Used as the lazy initializer for viewModel, and it resolves the store through this
	// fragment's ViewModelStore.
	class EditingViewModelProvider(
		private val fragment: Fragment,
	) : () -> RenamingPatternsEditingStore {

		override fun invoke(): RenamingPatternsEditingStore {
			val factory = ProviderViewModelFactory {
				// AppComponent.Holder.instance must be set before this runs, otherwise
				// requireNotNull throws IllegalArgumentException.
				RenamingPatternsEditingStore(fragment.requireActivity().application, requireNotNull(AppComponent.Holder.instance).renamingPatterns())
			}
			// The factory lambda runs only when no store exists yet in this ViewModelStore;
			// otherwise the existing store is returned.
			return ViewModelProvider(fragment.viewModelStore, factory).get(RenamingPatternsEditingStore::class.java)
		}
	}
}
