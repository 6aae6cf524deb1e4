package app.core

/**
 * Each case carries exactly one payload in value.
 */
sealed class Outcome {

    class Found(
        val value: FoundPayload
    ) : Outcome()

    class Failed(
        val value: FailurePayload
    ) : Outcome()

    class Pending(
        val value: PendingPayload
    ) : Outcome()

    class Matched(
        val value: MatchPayload
    ) : Outcome()

    class Cancelled(
        val value: CancelPayload
    ) : Outcome()
}
