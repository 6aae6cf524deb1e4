package app.core

/**
 * Success and failure results.
 */
sealed class Result4 {
    /**
     * Success result.
     */
    class Success(val value: TagSelectionParcel) : Result4()

    /**
     * Failure result.
     */
    class Failure(val exception: FailureReason) : Result4()
}
