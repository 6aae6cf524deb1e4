package app.core

abstract class EmptyContext {
    companion object {
        /**
         * One shared instance, exposed to Java as a static field.
         */
        @JvmField
        val EMPTY : EmptyContext = object:
            EmptyContext(){}
    }

    interface ScopeFactory {
        fun create(scopeOwner:ScopeOwner) : EmptyContext
    }
}
