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

import kotlin.jvm.internal.FunctionReferenceImpl

class TagMatchesSearchParamsDialogFragment : BaseDialogFragment() {

    var callback: Callback? = null
    /**
     * Inflated once on first use, so onCreateDialog, onStart and submitSearch all work on the same
     * view.
     */
    val dialogViewLazy = LazyFactory.lazy {
        AnnotationCollector.inflate(
            this,
            R.layout.dialog_fragment_tag_matches_search_params
        )
    }
    val dialogView get() = dialogViewLazy.value
    val paramsLazy =
        LazyFactory.create(3, FragmentArgumentLookup(this, this))
    /**
     * Reading params throws IllegalArgumentException when the fragment has no arguments or nothing
     * is stored under the key.
     */
    val params get() = paramsLazy.value as NamedParcelable
    val subscriptions = DisposableBag()

    override fun onStart() {
        super.onStart()
        with(dialogView) {
            val titleObs =
                TextChangeObservable2(findViewById<TextInputEditText>(R.id.titleEditText))
            val artistObs =
                TextChangeObservable2(findViewById<TextInputEditText>(R.id.artistEditText))
            val albumObs =
                TextChangeObservable2(findViewById<TextInputEditText>(R.id.albumEditText))
            // Editing any of the three fields hides the error text, and stream errors go to
            // ErrorLogger.
            val value =
                Flow.merge(titleObs, artistObs, albumObs)
                    .subscribe(
                        ErrorClearingConsumer<CharSequence>(this),
                        Consumer2<Throwable>(ErrorHandlerAdapter(ErrorLogger)),
                        NoOpCallbacks.emptyAction,
                        NoOpCallbacks.emptyConsumer
                    )
            subscriptions.add(value)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment must implement Callback, otherwise attaching throws.
        callback = targetFragment as Callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(dialogView) {
            findViewById<MaterialButton>(R.id.negativeButton).show()
            findViewById<MaterialButton>(R.id.positiveButton).show()
            findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
                submitSearch(this@TagMatchesSearchParamsDialogFragment)
            }
            findViewById<MaterialButton>(R.id.negativeButton).setText(R.string.dialog_button_cancel)
            findViewById<MaterialButton>(R.id.positiveButton).setText(R.string.tag_matches_search_params_dialog_button_search)
            findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener { dismiss() }

            // Fields are prefilled only on first creation, so a restored dialog keeps what the
            // user typed.
            if (savedInstanceState == null) {
                // searchParams holds artist, title and album in that order, the same order as the
                // triple passed to onSearch.
                findViewById<TextInputEditText>(R.id.albumEditText).setText(params.searchParams.third)
                findViewById<TextInputEditText>(R.id.titleEditText).setText(params.searchParams.second)
                findViewById<TextInputEditText>(R.id.artistEditText).setText(params.searchParams.first)
            }

            findViewById<EditText>(R.id.albumEditText).also {
                // The album field's editor action submits the search, and returning true consumes
                // the event.
                it.setOnEditorActionListener { _, _, _ ->
                    submitSearch(this@TagMatchesSearchParamsDialogFragment)
                    true
                }
                it.imeOptions = 6
                it.setRawInputType(147456)
            }

            findViewById<EditText>(R.id.artistEditText).also {
                it.imeOptions = 5
                it.setRawInputType(147456)
            }

            findViewById<EditText>(R.id.titleEditText).also {
                it.imeOptions = 5
                it.setRawInputType(147456)
            }
        }

        val dialog = AlertDialogBuilderWrapper(requireActivity())
            .setView(dialogView)
            .setTitle(R.string.tag_matches_search_params_dialog_title)
            .create()

        // Posted so focus and the keyboard are requested after onCreateDialog has returned.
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

    class FragmentArgumentLookup(
        private val fragment: Fragment,
        private val argsFragment: Fragment
    ) : () -> Parcelable {

        override fun invoke(): Parcelable {
            return argsFragment.arguments?.let { bundle ->
                FragmentArgs.getParcelable(
                    fragment.javaClass.name,
                    "_FRAGMENT_ARG_KEY",
                    bundle
                )
            } ?: throw IllegalArgumentException(
                "${NamedParcelable::class.java} not found in bundle"
            )
        }
    }

    class ErrorHandlerAdapter(
        receiver: ErrorLogger
    ) : FunctionReferenceImpl(
        1, receiver, ErrorLogger::class.java, "e", "e(Ljava/lang/Throwable;)V", 0
    ), Function1<Throwable, Unit> {
        /**
         * Forwards the throwable to ErrorLogger.e.
         */
        override fun invoke(p1: Throwable) {
            (receiver as ErrorLogger).e(p1)
        }
    }

    class ErrorClearingConsumer<T : CharSequence>(
        private val view: View
    ) : Consumer2<T?> {
        override fun accept(t: T?) {
            // The emitted text is ignored, and any change just hides the error.
            view.findViewById<AppCompatTextView>(R.id.errorTextView).apply { hide() }
        }
    }

    interface Callback {
        fun onSearch(key: String, params: StringTriple)
    }

    companion object {

        // At least one of the fields has to be filled in to start a search.
        fun submitSearch(fragment: TagMatchesSearchParamsDialogFragment) {
            // A null editable counts as an empty field.
            val title = fragment.dialogView.findViewById<TextInputEditText>(R.id.titleEditText)
                .text
                ?.toString() ?: ""
            val album = fragment.dialogView.findViewById<TextInputEditText>(R.id.albumEditText)
                .text
                ?.toString() ?: ""
            val artist = fragment.dialogView.findViewById<TextInputEditText>(R.id.artistEditText)
                .text
                ?.toString() ?: ""
            val range = listOf(title, album, artist)
            // Whitespace-only fields count as empty.
            val filterCount =
                range.count { !it.isBlank() }
            if (filterCount >= 1) {
                fragment.dismissKeyboard()
                // The label from the fragment arguments is passed along as the search key.
                fragment.callback!!.onSearch(fragment.params.label, StringTriple(artist, title, album))
            } else {
                // The 1 matches the threshold above and fills the message's format argument.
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
