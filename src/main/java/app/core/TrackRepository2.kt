/*
 * Contract for a track store that exposes all tracks, separate streams of loaded, empty, idle,
 * progress and error page tokens, tag updates and lookups by track id.
 */
package app.core

import app.core.bhfmYDQ3JTlr4OqwdD

interface TrackRepository2 {

    val allTracks: List<SortOrder>

    fun observeLoaded(): bhfmYDQ3JTlr4OqwdD<PageToken.Loaded>

    fun observeEmpty(): bhfmYDQ3JTlr4OqwdD<PageToken.Empty>

    fun observeIdle(): bhfmYDQ3JTlr4OqwdD<PageToken.Idle>

    fun observeProgress(): bhfmYDQ3JTlr4OqwdD<PageToken.Progress>

    fun observeError(): bhfmYDQ3JTlr4OqwdD<PageToken.Error>

    fun updateTrack(
        trackId: ListType,
        tag: MarkerInterface,
        source: SortOrder,
    )

    fun getTracksFor(trackId: ListType): List<MarkerInterface>

    /**
     * The nullable result lets callers tell an id with no page token apart from a found one.
     */
    fun findById(trackId: ListType): PageToken<*>?
}
