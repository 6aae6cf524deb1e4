package app.core

/**
 * Whether the user was asked to rate the app: not yet, answered, or put off [Postponed.number]
 * times.
 */
sealed class RequestStatus {
    object NotRequested : RequestStatus()
    object Requested : RequestStatus()
    class Postponed(val number: Int) : RequestStatus()
}
