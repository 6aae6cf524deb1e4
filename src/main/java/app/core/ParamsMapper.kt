/*
 * Maps an album triple to the collected result for its tracks. Each track passes through a
 * DominantKeyLookup with a cache capacity of 15, then GroupingTransformer groups the tracks using
 * the album, the marker and the flag.
 */
package app.core

class ParamsMapper<T, R>(
    val source: DominantKeyFinder
) : ItemVisitor<Any, Any> {

    override fun apply(input: Any): Any {
        val (albumBox, parent, hasTracks) = input as Triple<ValueBox<Album>, PageToken.Marker, Boolean>
        val album =
            albumBox.value ?: return ErrorSource(ValueBox(null))
        return Flow.fromIterable<Track>(album.tracks)
            .map(
                BarCache(
                    action = DominantKeyLookup(source),
                    capacity = 15
                )
            )
            .take(album.tracks.count())
            .group(
                GroupingTransformer(
                    blacklist = this@ParamsMapper,
                    selectedPersonIds = parent,
                    owner = album,
                    hasGroups = hasTracks
                )
            )
            .collect()
    }
}
