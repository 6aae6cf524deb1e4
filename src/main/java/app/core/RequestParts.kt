/*
 * Groups a CoverArtSource, an ItemRepository and a DataHolder into one value with read-only
 * properties.
 */
package app.core

class RequestParts(val info: CoverArtSource, val songs: ItemRepository, val covers: DataHolder)
