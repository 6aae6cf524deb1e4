/*
 * Track storage contract: list all tracks, save one, find one by name.
 */
package app.core

interface TagRepository {

    fun getTracks(): ChangelogSource<List<BatchTagSearchTrack>>

    fun saveTrack(track: BatchTagSearchTrack)

    fun findTrack(name: String): ChangelogSource<ValueBox<BatchTagSearchTrack>>
}
