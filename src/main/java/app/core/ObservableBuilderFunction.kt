/*
 * Adapts the loader's buildObservable into a plain Kotlin function that maps a list of values to
 * an Observable.
 */
package app.core

import io.reactivex.Observable

class ObservableBuilderFunction(private val loader: FieldLoader) : Function1<List<Any?>, Observable<*>> {
    override fun invoke(p1: List<Any?>): Observable<*> {
        return loader.buildObservable(p1)
    }
}
