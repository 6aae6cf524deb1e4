/*
 * Scope factory returning the same given context for every scope.
 */
package app.core

internal class FixedProvider(private val value: ScopeOwnerContext) : ScopeOwnerContext.ScopeFactory {

    override fun create(scope: ContextScope): ScopeOwnerContext = value
}
