/*
 * Immutable holder that exposes a single Span as its provider.
 */
package app.core

internal class ProviderHolder3(
    val provider: Span
)
