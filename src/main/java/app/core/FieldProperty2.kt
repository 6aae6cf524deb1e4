/*
 * Exposes a single-receiver property whose reads go through a getter built from this property and
 * held in a lazy value. Both get and invoke route a read through that getter's call, and the
 * Getter's own invoke delegates to the property's get.
 */
package app.core

import java.lang.reflect.Field

public open class FieldProperty2<T, V> : PropertyBase<V>, ReceiverProperty<T, V> {

    public constructor(container: DeclarationContainer, name: String, signature: String, boundReceiver: Any?) : super(container, name, signature, null, boundReceiver)

    public constructor(container: DeclarationContainer, descriptor: PropertyInfo) : super(container, descriptor)

    // The getter is built on first use and then shared by every caller.
    public val getterLazy: LazyFactory.LazyValue<Getter<T, V>> = LazyFactory.LazyValue {
        FieldProperty2.Getter(this)
    }

    /**
     * The backing Field comes from computeJavaField and is held in a LazyRef.
     */
    public val javaField: LazyRef<Field> = Lazies.create(2) {
        computeJavaField()
    }

    override fun get(receiver: T): V = getter.call(receiver)

    public override val getter: Getter<T, V>
        get() = getterLazy.invoke()

    override fun invoke(receiver: T): V = get(receiver)

    public class Getter<T, V>(
        property: FieldProperty2<T, out V>
    ) : PropertyGetterBase<V>(), ReceiverProperty.Getter<T, V> {
        // The cast only changes the value type from out V to V, and the property object stays the
        // one passed in.
        @Suppress("UNCHECKED_CAST")
        override val property: FieldProperty2<T, V> = property as FieldProperty2<T, V>

        override operator fun invoke(p: T): V = property.get(p)
    }
}
