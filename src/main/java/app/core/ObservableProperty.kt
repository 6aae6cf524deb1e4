/*
 * A property delegate whose reads return the stored value directly; a write is kept only when
 * beforeChange, which accepts everything unless a subclass overrides it, returns true.
 */
package app.core

abstract class ObservableProperty<V>(var value: V): PropertyAccessor<Any?, V> {

    override fun getValue(thisRef: Any?, property: ValueHolder18<*>): V {
        return value
    }

    open fun beforeChange(
        property: ValueHolder18<*>,
        oldValue: V,
        newValue: V
    ): Boolean {
        return true
    }

    override fun setValue(thisRef: Any?, property: ValueHolder18<*>, value: V) {
        // On a rejected write the old value stays in place, and the setter does nothing more.
        if (beforeChange(property, this.value, value)) {
            this.value = value
        }
    }

}
