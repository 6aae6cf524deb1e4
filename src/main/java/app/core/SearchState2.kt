/*
 * Models search state. Results carries suggestions, a completeness flag, captured segments and
 * path segments.
 */
package app.core

sealed class SearchState2 {
    class Results(val suggestions: List<Marker6>, val isComplete: Boolean, val capturedSegments: List<Marker6>, val pathSegments: List<FilePathSegment>) : SearchState2()
}
