/*
 * Groups three read-only references so they can be passed as one value.
 */
package app.core

class Dependencies(
    val repository: TrackTagsLoader,
    val scheduler: AccessStateRepository,
    val cache: Pagination
)
