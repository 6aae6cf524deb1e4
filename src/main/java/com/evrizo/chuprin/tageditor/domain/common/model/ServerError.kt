package com.evrizo.chuprin.tageditor.domain.common.model

/**
 * A failure of a call to the app's own server.
 */
sealed class ServerError(message: String) : Exception(message) {
    object Network : ServerError("Network error")
    class Http(val code: Int) : ServerError("HTTP $code")
    object Unknown : ServerError("Unknown server error")
}
