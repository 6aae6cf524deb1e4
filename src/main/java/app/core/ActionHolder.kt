/*
 * Immutable holder that wraps a single pending action value.
 */
package app.core

class ActionHolder(
    val action: PendingAction
)
