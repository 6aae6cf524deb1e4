/*
 * Shows a dialog where the user types a renaming pattern and can insert pattern variables by
 * tapping them in a grid. Text edits, variable taps, the Done key and both buttons are each sent
 * as an action to the view model's store. The view model's LiveData then drives the screen: it
 * enables the save button, fills the grid, shows errors and sends events that dismiss the dialog
 * or show a toast. One lazily inflated root view is shared by all these steps.
 */
package app.core

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView
import app.tageditor.support.BaseDialogFragment
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class RenamingPatternCreationDialog : BaseDialogFragment() {

    private val disposables = CompositeDisposable()

    /**
     * Created on first access without locking, so it must only be touched from one thread.
     */
    private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        viewModelOf<RenamingPatternCreationViewModel>()
    }

    private val adapter: AdapterBuilder<Item>
    /**
     * Inflated once per fragment instance and reused by onCreateDialog, onStart and the observers,
     * so they all work on the same views.
     */
    private val rootView by lazy {
        inflate(R.layout.dialog_fragment_renaming_pattern_creation)
    }

    companion object {

        const val defaultIndex = 0
    }

    init {
        adapter = AdapterBuilder<Item>(PatternVariableDiffCallback())
        // Fails if a renderer with the same view type is already registered
        adapter.registerRenderer<PatternVariable>(PatternVariableRenderer())
    }

    override fun onStart() {
        super.onStart()
        val editText: EditText = rootView.findViewById(R.id.editText)
        // textChanges emits the current text at once on subscribe, so the store receives the
        // field's contents each time the dialog starts. Errors go to CrashReporter instead of
        // crashing the stream.
        disposables += editText.textChanges()
            .map(CharSequence::toString)
            .subscribe({ viewModel.store.dispatch(Text(it)) }, CrashReporter::e)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(rootView) {
            val viewPager = findViewById<AdapterFixRecyclerView>(R.id.patternVariablesRecyclerView)
            viewPager.adapter = adapter
            // Shows the pattern variables in two columns.
            viewPager.layoutManager = GridLayoutManager(requireContext(), 2)
            val textEditText = findViewById<EditText>(R.id.editText)
            textEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Only the input type reported to the keyboard changes here, so the keyboard can offer
            // the Done action set above.
            textEditText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            // Returning true consumes the Done action. Other actions return false and get the
            // default handling.
            findViewById<TextView>(R.id.editText).setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.store.dispatch(Done)
                    true
                } else {
                    false
                }
            }

            findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
                viewModel.store.dispatch(Done)
            }
            findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener {
                viewModel.store.dispatch(Cancel)
            }
            prepareButton(findViewById(R.id.positiveButton))
            findViewById<MaterialButton>(R.id.positiveButton).setText(R.string.dialog_button_done)
            prepareButton(findViewById(R.id.negativeButton))
            findViewById<MaterialButton>(R.id.negativeButton).setText(R.string.dialog_button_cancel)
        }
        val patternVariableClickListener: (PatternVariable) -> Unit = {
            viewModel.store.dispatch(AppendText(it.variable))
        }
        // Only PatternVariable items react to taps; any other Item type is ignored.
        val itemViewHandler: (Item) -> Unit = {
            when (it) {
                is PatternVariable -> patternVariableClickListener(it)
            }
        }
        adapter.onItemClick = { item, _, _ -> itemViewHandler(item) }
        val alertDialog = AlertDialogBuilderWrapper(requireContext())
            .setView(rootView)
            .setTitle(R.string.renaming_patterns_create_dialog_title)
            .create()

        // Posted so the keyboard request runs after the view is attached to the dialog window.
        rootView.post {
            rootView
                ?.findViewById<EditText>(R.id.editText)
                ?.showSoftKeyboard()
        }
        return alertDialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        // clear rather than dispose, so the same CompositeDisposable can take the new subscription
        // on the next onStart.
        disposables.clear()
        super.onStop()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is used as the lifecycle owner, so updates stop once it is destroyed.
        viewModel.isSaveEnabled.observe(this, Observer {
            rootView
                .findViewById<MaterialButton>(R.id.positiveButton)
                .isEnabled = it
        })
        viewModel.items.observe(this, adapter::setItems)
        // The error view is hidden whenever the message is empty and shown otherwise.
        viewModel.errorMessage.observe(this, Observer {
            rootView
                    .findViewById<AppCompatTextView>(R.id.errorTextView)
                    .text = it
            rootView
                    .findViewById<AppCompatTextView>(R.id.errorTextView)
                    .setVisible(it.isNotEmpty())
        })
        viewModel.events.observe(this, Observer(this::handleEvent))
    }

    /**
     * Refresh closes the dialog, while Clear only shows the copied-to-clipboard toast and leaves
     * it open.
     */
    private fun handleEvent(event: RenamingPatternCreationEvent) = when (event) {
        RenamingPatternCreationEvent.Refresh -> dismiss()
        RenamingPatternCreationEvent.Clear -> {
            showToast(R.string.renaming_pattern_copied_to_clipboard_message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing again is harmless, because the container is already empty after onStop.
        disposables.clear()
    }
}
