package app.core

/**
 * Creates a [LazyDescriptorImpl] from the value type of [descriptor].
 */
internal class LazyFactory2(
    val descriptor: AbstractDescriptorImpl,
    val resolver: SourceScheduler
) : ResultSupplier<LazyDescriptorImpl> {

    override fun invoke(): LazyDescriptorImpl {
        // Every invoke builds a new instance; the builtins getter and provider both wrap this
        // factory.
        return LazyDescriptorImpl(
            descriptor.valueType,
            resolver,
            JvmBuiltinsGetter(this),
            JvmBuiltinsProvider(this)
        )
    }
}
