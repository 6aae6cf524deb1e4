/*
 * Holds three collaborators as read-only properties with no logic of its own.
 */
package app.core

class ConfigBundle(
    val first: UiUtils,
    val second: RecordSource,
    val third : TrackRepository2
)
