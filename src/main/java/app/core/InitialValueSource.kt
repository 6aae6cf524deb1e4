/*
 * Flow that, on subscription, registers the observer through notifyObservers and then emits the
 * current value immediately.
 */
package app.core

abstract class InitialValueSource<T> : Flow<T>() {

    abstract val value: T

    abstract fun notifyObservers(observer: Observer<in T>)

    /**
     * The observer is registered before the current value is pushed.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        notifyObservers(observer)
        observer.onNext(value)
    }

    /**
     * This view only registers observers and never emits the current value on subscribe.
     */
    inner class ValueSourceView : Flow<T>() {

        override fun subscribeActual(observer: Observer<in T>) {
            this@InitialValueSource.notifyObservers(observer)
        }
    }
}
