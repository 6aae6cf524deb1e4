/*
 * Closed result: Found holds a TrackPage, Missing holds a ParseResult.
 */
package app.core

internal sealed class Outcome3 {
    class Found(val value: app.core.TrackPage) : app.core.Outcome3()
    class Missing(val value: app.core.ParseResult) : app.core.Outcome3()
}
