/*
 * Turns edits of a TextView into a stream of change events. Subscribing attaches a watcher that
 * emits after each change, and disposing detaches it. getValue supplies the current text as the
 * initial event.
 */
package app.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextChangeObservable(val view: TextView) : InitialValueSource() {

    public override fun notifyObservers(observer: Observer<in TextChangeEvent>) {
        val listener = Listener(view, observer)
        // The observer receives the disposable before the watcher is attached, so it can cancel
        // before any event arrives.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override fun getValue(): TextChangeEvent? {
        return TextChangeEvent(view, view.editableText)
    }

    class Listener(val view: TextView, val observer: Observer<in TextChangeEvent>) :
        MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Only this after-change hook emits, carrying the edited text.
            observer.onNext(TextChangeEvent(view, editable))
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
