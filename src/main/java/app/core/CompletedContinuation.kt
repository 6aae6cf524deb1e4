/*
 * Holds a completed result with optional cancellation callbacks, cause and idempotentResume value,
 * each defaulting to null.
 */
package app.core

internal data class CompletedContinuation(
    val result: Any?,
    val cancelHandler: ErrorCallback? = null,
    val onCancellation: (
        (cause: Throwable) -> UnitValue
    )? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
)
