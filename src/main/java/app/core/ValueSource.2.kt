package app.core

abstract class ValueSource<T> : Flow<T>() {

    abstract val value: T

    abstract fun notifyObservers(observer: Observer<in T>)

    /**
     * Registers the observer through notifyObservers, then immediately emits the current value.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        notifyObservers(observer)
        observer.onNext(value)
    }

    inner class ValueSourceView : Flow<T>() {

        /**
         * This view registers observers without emitting the current value.
         */
        override fun subscribeActual(observer: Observer<in T>) {
            this@ValueSource.notifyObservers(observer)
        }
    }
}
