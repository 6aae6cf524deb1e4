/*
 * Two-receiver property whose reads all route through one lazily built Getter. invoke and getValue
 * call the getter's call, and the getter's own invoke comes back to getValue, so every read path
 * ends in Getter.call.
 */
package app.core

import java.lang.reflect.Field

open class FieldProperty<D, E, V>(container: Container, flags: FlagSet) : PropertyImpl<V>(container, flags), BinaryFunction<D, E, V> {

    val lazyGetter = LazyValues.LazyValue<Getter<D, E, V>> { Getter(this) }

    /**
     * PUBLICATION mode may run computeJavaField on several threads at once, but only the first
     * result is stored and seen by all.
     */
    val javaField: Lazy<Field?> = lazy(LazyThreadSafetyMode.PUBLICATION) { computeJavaField() }

    open override val getter: Getter<D, E, V> get() = lazyGetter()

    override fun invoke(receiver1: D, receiver2: E): V = getValue(receiver1, receiver2)

    fun getValue(receiver1: D, receiver2: E): V = lazyGetter().call(receiver1, receiver2)
    
    class Getter<D, E, V>(override val property: FieldProperty<D, E, V>) : PropertyImpl.Getter<V>(), BinaryFunction<D, E, V> {
        override fun invoke(
            receiver1: D,
            receiver2: E
        ): V = property.getValue(receiver1, receiver2)
    }
}
