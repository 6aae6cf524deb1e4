/*
 * Converts RequestStatus to and from its stored string form, with NotRequested as both the default
 * and the fallback.
 */
package app.core

class RequestStatusConverter : StringConverter<RequestStatus> {

    override fun defaultValue(): RequestStatus = RequestStatus.NotRequested

    override fun parse(s: String): RequestStatus {
        return when (true) {
            // Example: "postponed:3" gives Postponed(3), while "postponed" alone or a non-numeric
            // suffix gives Postponed(1).
            s.startsWith("postponed") -> RequestStatus.Postponed(s.substringAfter(":").toIntOrNull() ?: 1)
            s == "requested" -> RequestStatus.Requested
            // Any unrecognized string also ends up as NotRequested.
            s == "not_requested" -> RequestStatus.NotRequested
            else -> RequestStatus.NotRequested
        }
    }

    override fun format(status: RequestStatus): String {
        return when (status) {
            RequestStatus.Requested -> "requested"
            RequestStatus.NotRequested -> "not_requested"
            is RequestStatus.Postponed -> "postponed:${status.number}"
        }
    }
}
