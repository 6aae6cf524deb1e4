/*
 * Reads the current track filter as a Flow and sets a new one.
 */
package app.core

import kotlinx.coroutines.flow.Flow

interface TrackFilterHolder {
    fun getFilter(): Flow<TrackFilter>

    fun setFilter(filter: TrackFilter)
}
