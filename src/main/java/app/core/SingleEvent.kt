/*
 * Each set arms one shared pending flag, and each observer callback clears it atomically before it
 * delivers the value. With several observers, only the first callback to run after a set receives
 * that value.
 */
package app.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value to observers at most once.
class SingleEvent<T> : ObservableValue<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T) {
        pending.set(true)
        super.setValue(t)
    }
}
