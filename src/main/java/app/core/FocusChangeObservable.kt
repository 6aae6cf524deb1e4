/*
 * Turns a view's focus into an observable value: the current value is read from hasFocus(), and
 * each subscription installs a listener that forwards focus changes until it is disposed. The
 * observer receives the listener through onSubscribe before it is attached to the view.
 */
package app.core

import android.view.View

class FocusChangeObservable(
    val view: View
) : InitialValueSource<Boolean>() {

    override fun getValue() = view.hasFocus()

    override fun notifyObservers(
        observer: Observer<in Boolean>
    ) {
        ViewFocusListener(
            view = view,
            observer = observer
        ).also {
            observer.onSubscribe(it)
            // Replaces any focus listener already set on the view, so only the latest subscriber
            // is notified.
            view.onFocusChangeListener = it
        }
    }

    class ViewFocusListener(
        val view: View,
        val observer: Observer<in Boolean>
    ) : DisposableBase(), View.OnFocusChangeListener {

        override fun onDispose() {
            view.onFocusChangeListener = null
        }

        override fun onFocusChange(
            view: View, focused: Boolean
        ) {
            if (!isDisposed) observer.onNext(focused)
        }
    }
}
