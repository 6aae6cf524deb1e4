/*
 * Observable of a TextView's text. getValue supplies the current text as the initial value, and
 * each subscription attaches its own TextWatcher that forwards every change. Disposing the
 * subscription removes that watcher from the view.
 */
package app.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextChangeObservable2(private val view: TextView) : InitialValueSource<CharSequence>() {

    override fun getValue(): CharSequence = view.text

    override fun notifyObservers(observer: Observer<in CharSequence>) {
        TextChangeListener(view, observer).run {
            // onSubscribe runs before the watcher is attached, so the observer holds the
            // disposable before any change arrives.
            observer.onSubscribe(this)
            view.addTextChangedListener(this)
        }
    }

    class TextChangeListener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>,
    ) : MainThreadDisposable(), TextWatcher {

        override fun onDispose() {
            view.removeTextChangedListener(this@TextChangeListener)
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }
    }
}
