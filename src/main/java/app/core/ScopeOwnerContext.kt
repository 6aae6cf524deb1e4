/*
 * Base type for scope contexts, with a shared EMPTY instance and a factory that creates one per
 * ScopeOwner.
 */
package app.core

abstract class ScopeOwnerContext {
    companion object {
        @JvmField
        val EMPTY : ScopeOwnerContext = object:
            ScopeOwnerContext(){}
    }

    interface ScopeFactory {
        fun create(scopeOwner:ScopeOwner) : ScopeOwnerContext
    }
}
