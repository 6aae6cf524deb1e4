/*
 * A readable property whose Getter object is built on first use and then cached. Reading the
 * value, invoking the property and invoking the Getter all end in that Getter's call. Separately,
 * extensionDelegate reads the backing delegate field once against the coerced bound receiver.
 */
package app.core

import kotlin.reflect.full.IllegalPropertyDelegateAccessException

public open class LazyProperty<out V> : PropertyBase<V>, ObservableValue<V> {
    /**
     * Deferred so that no Getter is created until getter, getValue or invoke is first used.
     */
    private val lazyGetter: PropertyCache.LazyValue<Getter<V>> = PropertyCache.LazyValue {
        Getter(this)
    }

    class Getter<out R>(
            final override val property: LazyProperty<R>
    ) : PropertyBase.GetterBase<R>(), ResultSupplier<R> {
        override fun invoke(): R =
                property.getValue()
    }

    override val getter: GetterBase<V>
        get() = lazyGetter()

    override fun invoke(): V =
            getValue()

    open fun getValue(): V {
        return lazyGetter().call()
    }

    constructor(owner: Container, flags: FlagSet) : super(owner, flags)

    constructor(
            owner: Container?, name: String, signature: String, boundReceiver: Any?) :
    super(owner, name, signature, null, boundReceiver)

    /**
     * PUBLICATION mode lets concurrent first reads each run the block, but only one result is
     * kept.
     */
    val extensionDelegate: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION, {
        try {
            val field = delegate
            val receiver = coerceReceiver(rawBoundReceiver, descriptor)
            // Rejects non-extension properties: there is no bound receiver and the descriptor has
            // no extension receiver parameter.
            if (receiver === PropertyBase.NO_RECEIVER && descriptor.extensionReceiverParameter == null) {
                throw RuntimeException("'$this' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead")
            }

            field?.get(receiver)
        }
        catch (ex: IllegalAccessException) {
            throw IllegalPropertyDelegateAccessException(ex)
        }
    })
}
