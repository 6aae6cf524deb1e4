/*
 * Holds one ScopeContext, which Java reads as a public field.
 */
package app.core

class ScopeContextHolder(
    @JvmField
    val context: ScopeContext
)
