package app.core

class ContextHolder(
    @JvmField
    val context: ScopeContext
)
