/*
 * Enumerates four fingerprint settings; no behavior is attached to the constants themselves.
 */
package app.core

enum class FingerprintMode {
    FINGERPRINT_DISABLED,
    FINGERPRINT_ONLY,
    USE_FINGERPRINT_IF_NO_MATCHES,
    USE_FINGERPRINT_TOGETHER
}
