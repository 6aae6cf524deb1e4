package app.core

import app.core.bhfmYDQ3JTlr4OqwdD

public abstract class ObservableValue3<T>(val source: PreferenceStore) :
    ValueHolder<T> {

    /**
     * Every accessor below calls this again instead of keeping one result.
     */
    abstract fun createSource(): ObservableValue2<T>

    override fun asObservable(): ChangelogSource<T> {
        val property = ValueProperty(this)
        val adapter = SubscribeAdapter(property, 2)
        return CreateSource(adapter)
    }

    override fun asFlow(): bhfmYDQ3JTlr4OqwdD<T> {
        return createSource().observer
    }

    override fun clear() {
        createSource().clear()
    }

    override fun getValue(): T {
        return createSource().getValue()
    }

    override fun set(o: T) {
        createSource().setDefault(o)
    }
}
