/*
 * Wraps a preference-backed value and calls createSource afresh for every read, write, reset or
 * stream request.
 */
package app.core

import io.reactivex.Observable
import io.reactivex.Single

public abstract class ObservableValue3<T>(val source: PreferenceStore) {

    abstract fun createSource(): ObservableValue2<T>

    fun asObservable(): Single<T> {
        // fromCallable defers the read, so the value is taken when the Single is subscribed, not
        // when asObservable is called.
        return Single.fromCallable { value }
    }

    fun asFlow(): Observable<T> {
        return createSource().observer
    }

    fun clear() {
        createSource().reset()
    }

    val value: T
        get() = createSource().value

    fun set(o: T) {
        createSource().setDefault(o)
    }
}
