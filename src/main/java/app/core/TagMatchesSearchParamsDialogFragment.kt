/*
 * Shows a dialog where the user enters a title, artist and album for a tag-match search.
 * onCreateDialog sets up the shared dialogView: it copies the NamedParcelable argument into the
 * fields on first creation, wires the buttons, and makes the album field's editor action call
 * submitSearch. onStart merges the three fields' text changes so that any edit hides the error
 * text, and onStop disposes those subscriptions. submitSearch needs at least one non-blank field;
 * it then hides the keyboard and reports to the parent fragment's Callback, and otherwise it shows
 * the error text.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evrizo.chuprin.tageditor.R

import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.getParcelableArg
import app.tageditor.support.hideKeyboard
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class TagMatchesSearchParamsDialogFragment : BaseDialogFragment() {

    /**
     * Set in onAttach from the parent fragment; submitSearch dereferences it with !!, so the
     * fragment must be attached before a search is submitted.
     */
    var callback: Callback? = null
    /**
     * Built once, on first access, by AnnotationCollector with the dialog layout; onStart,
     * onCreateDialog and submitSearch all read this same view instance.
     */
    val dialogViewLazy = lazy {
        AnnotationCollector.collect(
            this,
            R.layout.dialog_fragment_tag_matches_search_params
        )
    }
    val dialogView get() = dialogViewLazy.value
    /**
     * Reads the arguments only on first access; if the bundle is absent or holds no matching
     * parcelable, that first access throws IllegalArgumentException.
     */
    val paramsLazy =
        lazy(FragmentArgumentLookup(this, this))
    /**
     * The cast fails with ClassCastException if the stored argument is a different Parcelable
     * type.
     */
    val params get() = paramsLazy.value as NamedParcelable
    /**
     * Holds the text-change subscriptions from onStart; clear in onStop disposes them but keeps
     * the container usable for the next onStart.
     */
    val subscriptions = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        with(dialogView) {
            val titleObs =
                findViewById<TextInputEditText>(R.id.titleEditText).textChanges()
            val artistObs =
                findViewById<TextInputEditText>(R.id.artistEditText).textChanges()
            val albumObs =
                findViewById<TextInputEditText>(R.id.albumEditText).textChanges()
            // textChanges emits the current text on subscription, so the error text is also hidden
            // each time the dialog starts; stream errors go to ErrorLogger.
            val value =
                Observable.merge(titleObs, artistObs, albumObs)
                    .subscribe(
                        ErrorClearingConsumer<CharSequence>(this),
                        Consumer<Throwable>(ErrorHandlerAdapter(ErrorLogger)),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
            subscriptions.add(value)
        }
    }

    override fun onStop() {
        // Disposing here keeps each onStart from stacking a second set of listeners on the same
        // fields.
        subscriptions.clear()
        super.onStop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment must implement Callback, otherwise attaching throws.
        callback = parentFragment as Callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(dialogView) {
            findViewById<MaterialButton>(R.id.negativeButton).show()
            findViewById<MaterialButton>(R.id.positiveButton).show()
            findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener(
                ClickHandler2(this, this@TagMatchesSearchParamsDialogFragment)
            )
            findViewById<MaterialButton>(R.id.negativeButton).setText(R.string.dialog_button_cancel)
            findViewById<MaterialButton>(R.id.positiveButton).setText(R.string.tag_matches_search_params_dialog_button_search)
            findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener(
                ViewClickListener(this, this@TagMatchesSearchParamsDialogFragment)
            )

            // Only the first creation copies the arguments; after recreation the fields are not
            // overwritten by the arguments.
            if (savedInstanceState == null) {
                // params.value holds artist, title and album in that order, the same order as the
                // triple passed to onSearch.
                findViewById<TextInputEditText>(R.id.albumEditText).setText(params.value.third)
                findViewById<TextInputEditText>(R.id.titleEditText).setText(params.value.second)
                findViewById<TextInputEditText>(R.id.artistEditText).setText(params.value.first)
            }

            findViewById<EditText>(R.id.albumEditText).also {
                // The lambda ignores the action id, so any editor action on the album field runs
                // submitSearch and consumes the event.
                it.setOnEditorActionListener { _, _, _ ->
                    submitSearch(this@TagMatchesSearchParamsDialogFragment)
                    true
                }
                it.imeOptions = 6
                it.setRawInputType(147456)
            }

            // Artist and title use the same raw input type as album but a different IME action
            // value.
            findViewById<EditText>(R.id.artistEditText).also {
                it.imeOptions = 5
                it.setRawInputType(147456)
            }

            findViewById<EditText>(R.id.titleEditText).also {
                it.imeOptions = 5
                it.setRawInputType(147456)
            }
        }

        // The dialog shows the shared dialogView, which is the same view instance that
        // submitSearch later reads.
        val dialog = AlertDialogBuilderWrapper(requireActivity())
            .setView(dialogView)
            .setTitle(R.string.tag_matches_search_params_dialog_title)
            .create()

        // Deferred with post, so focusing the title field and showing the keyboard run after the
        // current dialog setup finishes.
        dialogView.post {
            dialogView?.findViewById<TextInputEditText>(R.id.titleEditText)?.let {
                UiUtils.focusAndShowKeyboard(it)
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks up the parcelable in argsFragment's arguments under the fragment's class name and the
     * _FRAGMENT_ARG_KEY suffix.
     */
    class FragmentArgumentLookup(
        private val fragment: Fragment,
        private val argsFragment: Fragment
    ) : () -> Parcelable {

        override fun invoke(): Parcelable {
            return argsFragment.arguments?.let { bundle ->
                getParcelableArg(
                    fragment.javaClass.name,
                    "_FRAGMENT_ARG_KEY",
                    bundle
                )
            } ?: throw IllegalArgumentException(
                "${NamedParcelable::class.java} not found in bundle"
            )
        }
    }

    /**
     * Adapts ErrorLogger to a Kotlin function so it can be wrapped as the RxJava error Consumer.
     */
    class ErrorHandlerAdapter(
        private val receiver: ErrorLogger
    ) : Function1<Throwable, Unit> {
        /**
         * Forwards the throwable to ErrorLogger.
         */
        override fun invoke(p1: Throwable) {
            receiver.accept(p1)
        }
    }

    /**
     * Ignores the emitted text and only hides the errorTextView found under the given view.
     */
    class ErrorClearingConsumer<T : CharSequence>(
        private val view: View
    ) : Consumer<T?> {
        override fun accept(t: T?) {
            view.findViewById<AppCompatTextView>(R.id.errorTextView).apply { hide() }
        }
    }

    /**
     * Implemented by the parent fragment; it receives the params label as the key and the field
     * values in artist, title, album order.
     */
    interface Callback {
        fun onSearch(key: String, params: StringTriple)
    }

    companion object {

        // At least one of the fields has to be filled in to start a search.
        fun submitSearch(fragment: TagMatchesSearchParamsDialogFragment) {
            val title = fragment.dialogView.findViewById<TextInputEditText>(R.id.titleEditText)
                .text
                ?.toString() ?: ""
            val album = fragment.dialogView.findViewById<TextInputEditText>(R.id.albumEditText)
                .text
                ?.toString() ?: ""
            val artist = fragment.dialogView.findViewById<TextInputEditText>(R.id.artistEditText)
                .text
                ?.toString() ?: ""
            // Example: title "Help" with a blank album and artist gives a filterCount of 1, so the
            // search proceeds; three blank or whitespace-only fields give 0.
            val range = listOf(title, album, artist)
            val filterCount =
                range.count { !it.isBlank() }
            if (filterCount >= 1) {
                fragment.hideKeyboard()
                // The triple order (artist, title, album) matches how the arguments were copied
                // into the fields; a null label becomes an empty key.
                fragment.callback!!.onSearch(fragment.params.label.orEmpty(), StringTriple(artist, title, album))
            } else {
                // The message is formatted with 1, the minimum number of filled fields that the
                // check above requires.
                fragment.dialogView.findViewById<AppCompatTextView>(R.id.errorTextView)
                    .setText(
                        fragment.getString(
                            R.string.tag_matches_search_params_dialog_error_message,
                            1
                        )
                    )
                fragment.dialogView.findViewById<AppCompatTextView>(R.id.errorTextView)
                    .show()
            }
        }
    }
}
