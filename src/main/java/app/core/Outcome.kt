package app.core

/**
 * A tag lookup ends in exactly one of these: a value, an empty result carrying its change, a
 * failure, or one of the search cases (found, failed, pending, matched, cancelled).
 */
sealed class Outcome {
    class Value(val value: FilenameTagParams) : Outcome()
    class Empty(val change: TagChange) : Outcome()
    class Failure(val error: FailureInfo) : Outcome()

    /** Each of the following cases carries exactly one payload in value. */
    class Found(val value: FoundPayload) : Outcome()
    class Failed(val value: FailurePayload) : Outcome()
    class Pending(val value: PendingPayload) : Outcome()
    class Matched(val value: MatchPayload) : Outcome()
    class Cancelled(val value: CancelPayload) : Outcome()
}
