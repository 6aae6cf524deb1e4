/*
 * Drives a screen for building a filename pattern: two grids of cells (tag variables, and headers
 * with options), a pattern text field, a help caption and an apply button. User actions become
 * intents pushed into the view model's intents consumer. Streams observed from the view model feed
 * the adapters, the button's enabled state and one-off events such as a toast, text appended to
 * the field, navigation or an error dialog. Views are found through an id cache that is emptied
 * when the view is destroyed, and the text-change subscription lives only between onStart and
 * onStop.
 */
package app.core

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import app.tageditor.support.setupNestedScroll
import com.evrizo.chuprin.tageditor.app.info.view.InfoFragment
import android.widget.Toast
import com.jakewharton.rxbinding3.widget.textChanges
import timber.log.Timber

class ExtractingTagsFromFilenameFragment2 :
    MviFragment<ExtractingTagsFromFilenameIntent, TypefaceHolder>(R.layout.fragment_extracting_tags_from_filename_params) {

    /**
     * Maps a view id to its looked-up view; created on first lookup and emptied by onResumeHook
     * after the view is destroyed, so a recreated view is never served references from the old
     * hierarchy.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * No synchronisation is used; the view model is resolved on first access, either through
     * viewModel or at the end of onViewCreated.
     */
    val viewModelLazy: Lazy<TypefaceHolder> = lazy(LazyThreadSafetyMode.NONE) {
        baseViewModel<TypefaceHolder>().get()
    }

    override val viewModel: TypefaceHolder get() = viewModelLazy.value

    /**
     * Header cells are rendered but their clicks are ignored; only case-transforming and
     * pattern-variable cells send an intent.
     */
    val transformOptionsAdapter: AdapterBuilder<Item> = AdapterBuilder<Item>(ListItemDiffCallback()).apply {
        registerRenderer<HeaderCell>(ViewTypeRenderer())
        registerRenderer<CaseTransformingOptionCell>(OptionRenderer(1))
        registerRenderer<PatternVariableCell>(OptionRenderer(2))
        onItemClick = { item, _, _ ->
            if (item is CaseTransformingOptionCell) {
                sink(ExtractingTagsFromFilenameIntent.ClickCaseTransformingOption(item))
            } else if (item is PatternVariableCell) {
                sink(ExtractingTagsFromFilenameIntent.ClickPatternVariable(item))
            }
        }
    }
    /**
     * Holds only tag-variable cells; a tap and a long press each send their own intent for the
     * same cell.
     */
    val variablesAdapter: AdapterBuilder<Item> = AdapterBuilder<Item>(ListItemDiffCallback()).apply {
        registerRenderer<TagVariableCell>(TagVariableRenderer(1))
        longClickAction = { item, _, _ ->
            if (item is TagVariableCell) {
                sink(ExtractingTagsFromFilenameIntent.LongClickTagVariable(item))
            }
        }
        onItemClick = { item, _, _ ->
            if (item is TagVariableCell) {
                sink(ExtractingTagsFromFilenameIntent.ClickTagVariable(item))
            }
        }
    }

    /**
     * A null editable becomes an empty string, so ApplyPattern always carries a non-null pattern.
     */
    fun applyPattern() {
        val text: Editable? = (findCachedViewById(R.id.customPatternEditText) as TextInputEditText).text
        val pattern = text?.toString()
        viewModel.intents.accept(ExtractingTagsFromFilenameIntent.ApplyPattern(pattern ?: ""))
    }

    /**
     * Every intent from this screen ends in the view model's intents consumer.
     */
    fun sink(intent: ExtractingTagsFromFilenameIntent) {
        viewModel.intents.accept(intent)
    }

    // Looks views up under the fragment's root once and keeps them by id.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing entry and a cached null look the same, so an id not found in the view is
        // searched again on every call.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Before the view exists or after it is gone, null is returned and nothing is cached.
            val root = view ?: return null
            cachedView = root.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onStart() {
        super.onStart()
        val patternEditText = findCachedViewById(R.id.customPatternEditText) as TextInputEditText
        // Every edit of the custom pattern is forwarded to the store.
        val disposable = patternEditText.textChanges().subscribe(
            { value -> sink(ExtractingTagsFromFilenameIntent.ChangePattern(value.toString())) },
            Timber::e
        )
        disposables.add(disposable)
    }

    override fun onStop() {
        // Clearing ends the text subscription from onStart; the next onStart adds a fresh one.
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views of the destroyed hierarchy.
        onResumeHook()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (findCachedViewById(R.id.rootScrollView) as NestedScrollView).setupNestedScroll()
        val variablesView: AdapterFixRecyclerView =
            findCachedViewById(R.id.patternVariablesRecyclerView) as AdapterFixRecyclerView
        with(variablesView) {
            adapter = variablesAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
        val optionsView: AdapterFixRecyclerView =
            findCachedViewById(R.id.transformingOptionsRecyclerView) as AdapterFixRecyclerView
        with(optionsView) {
            adapter = transformOptionsAdapter
            // The grid is configured by OptionsLayoutManagerSetup before it is attached to the
            // list.
            val setupLayoutManager = OptionsLayoutManagerSetup(this@ExtractingTagsFromFilenameFragment2)
            val gridLayoutManager = GridLayoutManager(context, 2)
            setupLayoutManager.invoke(gridLayoutManager)
            layoutManager = gridLayoutManager
        }
        // The help text is the custom-pattern caption, a blank line, then the second caption with
        // a quoted slash as its format argument.
        val helpPart1 = getString(R.string.custom_pattern_help_caption)
        val helpPart2 =
            getString(R.string.extracting_tags_from_filename_help_caption, "\"/\"")
        (findCachedViewById(R.id.helpTextView) as AppCompatTextView).text =
            "$helpPart1\n\n$helpPart2"
        val helpImageView: AppCompatImageView =
            findCachedViewById(R.id.helpImageView) as AppCompatImageView
        helpImageView.setOnClickListener(OnCellClickListener(helpImageView, this))
        val applyPatternButton: MaterialButton =
            findCachedViewById(R.id.applyPatternButton) as MaterialButton
        // The button delegates to ViewActionClickListener; on the keyboard, only action id 6 calls
        // applyPattern and reports the action as handled, while other ids return false.
        applyPatternButton.setOnClickListener(ViewActionClickListener(applyPatternButton, this))
        (findCachedViewById(R.id.customPatternEditText) as TextInputEditText)
            .setOnEditorActionListener { _, actionId, _ -> (actionId == 6).also { if (it) applyPattern() } }
        val viewModel = viewModelLazy.value
        // Observation starts after both adapters are attached, so the first emitted cell lists
        // land in configured lists.
        observe(viewModel.events, ::handleEvent)
        observe(viewModel.variableCells, variablesAdapter::setItems)
        observe(
            viewModel.isApplyButtonEnabled,
            (findCachedViewById(R.id.applyPatternButton) as MaterialButton)::setEnabled
        )
        observe(viewModel.optionCells, transformOptionsAdapter::setItems)
    }

    fun onResumeHook() {
        viewCache?.clear()
    }

    /**
     * A Title event appends its text and moves the cursor to the end; for example "ab" plus "cd"
     * gives "abcd" with the selection at 4. This edit also reaches textChanges, so a ChangePattern
     * follows while the fragment is started.
     */
    private fun handleEvent(event: ExtractingTagsFromFilenameEvent) {
        if (event is ExtractingTagsFromFilenameEvent.Message) {
            Toast.makeText(requireContext(), event.text, Toast.LENGTH_SHORT).show()
        } else if (event is ExtractingTagsFromFilenameEvent.Title) {
            val editView = findCachedViewById(R.id.customPatternEditText) as TextInputEditText
            val text =
                (editView.text?.toString() ?: "") + event.text
            editView.setText(text)
            editView.setSelection(text.length)
        } else if (event is ExtractingTagsFromFilenameEvent.Selection) {
            val controller: NavController = NavHostFragment.findNavController(this)
            val item = event.item
            // A null item navigates with no arguments; otherwise the item is stored under the
            // InfoFragment class name plus "_FRAGMENT_ARG_KEY".
            val bundle: Bundle? = if (item != null) {
                bundleOf(InfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to item)
            } else {
                null
            }
            controller.navigate(R.id.action_extracting_tags_from_filename_to_info, bundle)
        } else if (event is ExtractingTagsFromFilenameEvent.Failed) {
            // The dialog uses fixed strings, so no data from the Failed event is shown.
            AlertDialogBuilderWrapper(requireActivity()).showMessageDialog(
                R.string.dialog_title_error,
                R.string.extracting_tags_from_filename_extracted_tags_zero_data,
                R.string.dialog_button_close,
                null
            )
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
