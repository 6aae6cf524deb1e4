package app.tageditor.support

/**
 * What the track editing screen opens with: the track's path, the screen it was opened from, the
 * shared cover's transition name and the cover source.
 */
typealias TrackEditingArgs = app.core.ParcelableItem
