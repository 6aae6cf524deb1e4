package app.core

/**
 * Reads and writes the value [V] of a property on an instance of [T].
 */
interface PropertyAccessor<in T, V> {

    /**
     * T is contravariant, so an accessor for a supertype also accepts subtype receivers.
     */
    fun getValue(thisRef: T, property: ValueHolder18<*>): V

    fun setValue(thisRef: T, property: ValueHolder18<*>, value: V)
}
