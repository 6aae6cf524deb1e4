/*
 * Adds to a field property an Invoker, created lazily on first use, that serves as a
 * three-argument action function. Invoking it resolves the property's lazy invoker, passes the
 * three arguments to its call and always returns Unit. Its parent points back to the owning
 * property.
 */
package app.core

class LazyFunction3<D, E, V>(first: FieldContainer, second: FlagSet) : FieldProperty<D, E, V>(first, second) {
    // the invoker is created on first use
    val lazyInvoker: LazyValues.LazyValue<Invoker<D, E, V>> = LazyValues.LazyValue { Invoker(this) }

    class Invoker<D : Any?, E : Any?, V : Any?>(val property: LazyFunction3<D, E, V>) : PropertyBase.LazyBase<V>(), ActionFunction {

        override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
            property.lazyInvoker.invoke().call(o1, o2, o3)
            return Unit
        }

        override val parent: PropertyBase
            get() {
                return property
            }

    }
}
