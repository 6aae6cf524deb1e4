/*
 * Groups one artist header with album parameters and track data bounds, all read-only.
 */
package app.core

class ParsedSignature(
    val header: ArtistData,
    val parameters: List<AlbumData>,
    val bounds: List<TrackSource.TrackData>
)
