/*
 * Stores each accepted value in the target, then calls emitPair, which therefore runs after the
 * store.
 */
package app.core

class ResultCallback<T>(
    val target: ResultHolder,
    val callback: PairEmitAction
) : ResultListener<Any?> {

    override fun accept(value: Any?) {
        target.value = value
        callback.emitPair()
    }
}
