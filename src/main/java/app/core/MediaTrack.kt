package app.core

/**
 * A track of the library as read from MediaStore; callers name it MediaTrack or TrackData.
 */
typealias MediaTrack = MediaSource.TrackData

typealias TrackData = MediaSource.TrackData
