/*
 * Two states: read-only or mutable.
 */
package app.core

internal enum class MutabilityMode {
    READ_ONLY,
    MUTABLE
}
