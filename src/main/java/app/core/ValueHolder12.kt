/*
 * Consumer that puts each non-null value into an LruStore, seeding the store first with the
 * initial state when one is given.
 */
package app.core

import io.reactivex.functions.Consumer

abstract class ValueHolder12<T : Any>(initialState: T?, val sink: LruStore<T>) : Consumer<T> {

    init {
        if (initialState != null) {
            sink.seed(initialState)
        }
    }

    fun setValue(value: T?) {
        if (value != null) {
            sink.put(value)
        }
    }
    fun pushValue(value: T?) {
        if (value != null) {
            sink.put(value)
        }
    }
    /**
     * Null checks happen in setValue before sink.put.
     */
    override fun accept(value: T) {
        setValue(value)
    }

}
