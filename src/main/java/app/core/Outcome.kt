package app.core

/**
 * A tag lookup ends in exactly one of these: a value, an empty result carrying its change, or a
 * failure.
 */
sealed class Outcome {
    class Value(val value: FilenameTagParams) : Outcome()
    class Empty(val change: TagChange) : Outcome()
    class Failure(val error: FailureInfo) : Outcome()
}
