/*
 * An immutable holder for an id and four strings: title, artist, album and path.
 */
package app.core

class RecordInfo(val id: Long, val title: String, val artist: String, val album: String, val path: String)
