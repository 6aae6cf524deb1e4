package app.core

internal class FixedProvider(private val value: EmptyContext) : EmptyContext.ScopeFactory {

    /**
     * Ignores the scope and always returns the instance given at construction.
     */
    override fun create(scope: ContextScope): EmptyContext = value
}
