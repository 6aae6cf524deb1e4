package app.core

/**
 * Sealed: a fingerprint lookup either found the file's duration and fingerprint or found nothing.
 */
sealed class LookupResult {
    class Found(val duration: Float, val fingerprint: String) : LookupResult()
    object NotFound : LookupResult()
}
