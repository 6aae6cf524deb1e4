/*
 * Pairs a result value with an optional cancellation callback taking a Throwable.
 */
package app.core

public data class CompletedWithCancellation(
        @JvmField val result: Any?,
        @JvmField public val onCancellation: UnaryFunction<Throwable, UnitValue>?
)
