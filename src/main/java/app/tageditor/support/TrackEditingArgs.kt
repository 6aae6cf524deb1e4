package app.tageditor.support

import app.core.ParcelableItem

/**
 * What the track editing screen opens: the track's path, the screen it came from, the shared
 * transition name and the cover art shown before the file is read.
 */
typealias TrackEditingArgs = ParcelableItem
