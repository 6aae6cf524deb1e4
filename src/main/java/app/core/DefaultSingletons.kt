/*
 * Returns the value held by the service locator's provider and maps any Boolean to Signal. It
 * exposes two shared instances.
 */
package app.core

class DefaultSingletons : ValueSource, ValueMapper<Boolean, Any> {

    /**
     * Throws ClassCastException if the provider yields something other than a DependencyHolder.
     */
    override fun get(): Any? =
            (ServiceLocator.instance.provider.get() as DependencyHolder).value()

    override fun map(value: Boolean): Any = Signal

    companion object {
        @JvmField
        val defaultInstance = DefaultSingletons()

        @JvmField
        val secondaryInstance = DefaultSingletons()
    }
}
