/*
 * Supplies a value by calling the provider's factory with the provider's own argument.
 */
package app.core

class ProviderCallable(val provider: ScopeProvider) : LambdaBase(0), ResultSupplier {
    override fun invoke(): Any {
        return provider.factory.invoke(provider.argument)
    }
}
