/*
 * Shows a dialog where the user types a renaming pattern and sees a two-column grid of pattern
 * items, all driven by a RenamingPatternCreationViewModel and its store. onCreate subscribes to
 * the view model's LiveData for the Done button state, the grid items, the error text and one-off
 * events. onCreateDialog wires the lazily inflated rootView's recycler, text field and buttons and
 * wraps that view in a DialogBuilder dialog. Text edits reach the store only while the fragment is
 * started: onStart builds a new pipeline from the edit text that dispatches UpdatePatternText, and
 * onStop passes it to eUK3RcWKjxxtj9F9W and drops it.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

import CdvYmYvFuUNbQSD9.nJohabfRGorwP53T

import adapters.RendererDiffAdapter

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

import creationstore.RenamingPatternCreationEvent
import creationstore.RenamingPatternCreationIntent

import creationviewmodel.RenamingPatternCreationViewModel

import dialogs.DialogBuilder

import diffcallbacks.PatternItemDiffCallback

import fragmentext.inflate
import fragmentext.showToast

import items.PatternDefinitionItem
import items.RenamingPatternItem

import kotlin.NoWhenBranchMatchedException

import logging.Logger

import renderers.PatternDefinitionRenderer

import unnamed.DialogButtonClickListener
import unnamed.PatternItemCallback

import viewext.setVisibleOrGone
import viewext.setupDialogButton
import viewext.showKeyboard

class RenamingPatternCreationDialogFragment : AppCompatDialogFragment() {

    /**
     * Built on first read through ViewModelInitializer; NONE skips locking, so that first read
     * must not race across threads.
     */
    val viewModel: RenamingPatternCreationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelInitializer(this).invoke()
    }
    private val disposables: mj1vB2fxJP.K7EvwPV9Sc59CE9LpC =
        mj1vB2fxJP.K7EvwPV9Sc59CE9LpC()
    /**
     * Holds only the container created by the latest onStart, and is null while the fragment is
     * stopped.
     */
    private var startDisposables: mj1vB2fxJP.K7EvwPV9Sc59CE9LpC? = null
    private val adapter: RendererDiffAdapter<RenamingPatternItem> = RendererDiffAdapter<RenamingPatternItem>(
        PatternItemDiffCallback()
    ).apply {
        // Binds the pattern definition renderer both to its view type and to its item class.
        val renderer = PatternDefinitionRenderer()
        val registry = rendererRegistry
        // Throws IllegalStateException when the registry already has a renderer for this view
        // type, so registration can never silently replace one.
        check(registry.renderersByViewType.get(renderer.viewType) == null) {
            "ViewRenderer already exist with this type: ${renderer.viewType}"
        }
        registry.renderersByViewType.put(renderer.viewType, renderer)
        // The item-class map gets the same renderer object, so a lookup by view type and a lookup
        // by item class give one instance.
        registry.renderersByItemClass.put(PatternDefinitionItem::class.java, renderer)
    }
    /**
     * Inflated once, on first read; every findViewById in this class searches this same tree,
     * which is also the dialog's content.
     */
    val rootView: View by lazy {
        inflate(
            R.layout.dialog_fragment_renaming_pattern_creation
        )
    }

    /**
     * Sends only the CreatePattern intent and reads no text itself; the pattern text reaches the
     * store through the UpdatePatternText dispatches made in onStart.
     */
    fun createPattern() {
        viewModel.store.dispatch(RenamingPatternCreationIntent.CreatePattern)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Done is clickable only while the view model emits true.
        viewModel.doneButtonEnabled.observe(k6glh1iO7HYVCLAYjQ8(), Observer<Boolean> { isValid ->
            rootView.findViewById<MaterialButton>(R.id.positiveButton).isEnabled = isValid
        })
        // Each emitted list replaces the adapter's items through SetItemsFunction.
        viewModel.patternItems.observe(
            k6glh1iO7HYVCLAYjQ8(),
            Observer(SetItemsFunction(adapter))
        )
        viewModel.errorMessage.observe(k6glh1iO7HYVCLAYjQ8(), Observer<String> { errorText ->
            rootView.findViewById<AppCompatTextView>(R.id.errorTextView).text = errorText
            // An empty string hides the label and any other text shows it, so clearing the error
            // also removes the label from view.
            rootView.findViewById<AppCompatTextView>(R.id.errorTextView).setVisibleOrGone(
                errorText.isNotEmpty()
            )
        })
        // Only two events are handled: Close calls Kx7pLdv6S6Ax, PatternCopied shows a toast, and
        // any other event throws NoWhenBranchMatchedException inside the observer.
        viewModel.events.observe(
            k6glh1iO7HYVCLAYjQ8(),
            Observer<RenamingPatternCreationEvent> { executeCommand ->
                when (executeCommand == RenamingPatternCreationEvent.Close) {
                    true -> Kx7pLdv6S6Ax()
                    else -> when (executeCommand == RenamingPatternCreationEvent.PatternCopied) {
                        true -> {
                            showToast(
                                R.string.renaming_pattern_copied_to_clipboard_message
                            )
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Acts on the fragment-wide container, which lives beyond each start and stop cycle,
        // unlike startDisposables.
        disposables.eUK3RcWKjxxtj9F9W()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = rootView
        val patternDefinitionsRecyclerView: AdapterFixRecyclerView = view.findViewById(R.id.patternDefinitionsRecyclerView)
        patternDefinitionsRecyclerView.adapter = adapter
        // Two spans per row, so the pattern items are laid out as a two-wide grid.
        patternDefinitionsRecyclerView.layoutManager = GridLayoutManager(
            QKQT4C194q(),
            2
        )
        with(view.findViewById<TextInputEditText>(R.id.editText)) {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            // Returning true for Done consumes the action; any other action code returns false and
            // is left to the default editor handling.
            setOnEditorActionListener { _: TextView?, actionCode: Int, _: KeyEvent? ->
                when (actionCode) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Forwarding to the positive button makes the keyboard's Done go through
                        // the same click listener as a tap on the button.
                        view.findViewById<MaterialButton>(R.id.positiveButton)
                            .performClick()
                        true
                    }
                    else -> false
                }
            }
        }
        // The two button listeners differ only by their integer, 0 for the positive button and 1
        // for the negative.
        view.findViewById<MaterialButton>(R.id.positiveButton)
            .setOnClickListener(
                DialogButtonClickListener(
                    0,
                    this
                )
            )
        view.findViewById<MaterialButton>(R.id.negativeButton)
            .setOnClickListener(
                DialogButtonClickListener(
                    1,
                    this
                )
            )
        val positiveButton: MaterialButton = view.findViewById(R.id.positiveButton)
        positiveButton.setupDialogButton()
        positiveButton.setText(R.string.dialog_button_done)
        val negativeButton: MaterialButton = view.findViewById(R.id.negativeButton)
        negativeButton.setupDialogButton()
        negativeButton.setText(R.string.dialog_button_cancel)
        // Clicks and long clicks on items likewise share PatternItemCallback and are told apart by
        // 0 and 1.
        adapter.onItemClick =
            PatternItemCallback(
                0,
                this
            )
        adapter.onItemLongClick =
            PatternItemCallback(
                1,
                this
            )
        return DialogBuilder(QKQT4C194q())
            .also { builder: DialogBuilder ->
                builder.setView(
                    rootView
                )
            }
            .also { builder: DialogBuilder ->
                builder.setTitle(R.string.renaming_patterns_create_dialog_title)
            }
            .create()
            .also {
                // Posting puts showKeyboard on the view's queue, so it runs after create() returns
                // instead of during dialog construction.
                rootView.post {
                    val currentView: View? = rootView
                    currentView?.findViewById<TextInputEditText>(R.id.editText)?.showKeyboard()
                }
            }
    }

    override fun onStart() {
        super.onStart()

        // A new container is made on each start, because onStop has finished with the previous one
        // and cleared the reference.
        val textDisposables = mj1vB2fxJP.K7EvwPV9Sc59CE9LpC()
        startDisposables = textDisposables
        // Each value from the edit text's stream is cast to CharSequence and turned into a String
        // before dispatch, and ThrowableHandler(Logger) logs failures without rethrowing them.
        textDisposables.dUY9pJVZKE4gajq(
            rootView.findViewById<TextInputEditText>(R.id.editText)
                .let { ZZRDXU6XAOjFcc.Y4SRZme2JXo3Dzjlpw(it) }
                .J0DpZWgj9eUYCQyI(CharSequenceToStringFunction.INSTANCE)
                .T6rRJROBgm390(
                    object : nJohabfRGorwP53T<String> {
                        override fun wEZsrHE9fglN2B(text: String) {
                            // Every text value, including an empty one, becomes an
                            // UpdatePatternText intent.
                            viewModel.store.dispatch(
                                RenamingPatternCreationIntent.UpdatePatternText(text)
                            )
                        }
                    },
                    ThrowableHandler(Logger),
                    g2vYEDXG8BYfs1OQG.aoJERapCfRP.dUY9pJVZKE4gajq, g2vYEDXG8BYfs1OQG.aoJERapCfRP.eUK3RcWKjxxtj9F9W
                )
        )
    }

    override fun onStop() {
        // The null-tolerant call covers the time before any onStart; clearing the field afterwards
        // makes a second onStop do nothing.
        startDisposables?.eUK3RcWKjxxtj9F9W()
        startDisposables = null
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
