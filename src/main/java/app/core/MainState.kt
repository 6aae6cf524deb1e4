/*
 * Holds the state of a batch operation's result, which may be null.
 */
package app.core

/**
 * Defaults to null when no batch result has been set.
 */
data class MainState(
    val batchOperationResultState: SyncState? = null,
)
