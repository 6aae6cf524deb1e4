/*
 * Callback contract exposing sync state as LiveData and consuming genre events.
 */
package app.core

import androidx.lifecycle.LiveData

interface GenreViewModel : Callback {
    val syncState: LiveData<SyncState>
    fun observeGenres(events: Flow<GenreEvent>)
}
