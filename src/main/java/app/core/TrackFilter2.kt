/*
 * Lists three track filter choices: all tracks, only tagged, only untagged.
 */
package app.core

enum class TrackFilter2 {
    ALL_TRACKS,
    ONLY_TAGGED,
    ONLY_UNTAGGED
}
