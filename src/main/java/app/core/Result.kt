/*
 * Represents an outcome as either a Success with a value or a Failure with a reason.
 */
package app.core

sealed class Result {

    class Success(val value: ResultValue) : Result()

    class Failure(val error: FailureReason) : Result()

}
