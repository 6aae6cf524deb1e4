/*
 * Exposes lookup results two ways: loaded as an Observable, or observed through a ChangelogSource.
 */
package app.core

import io.reactivex.Observable

interface TrackSource {

    fun loadTracks(): Observable<LookupResult>

    fun observeTracks(): ChangelogSource<LookupResult>
}
