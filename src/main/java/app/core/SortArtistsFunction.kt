/*
 * Bound reference to ConfigBundle.sort. invoke casts its two arguments to an artist list and
 * ArtistsList params, then sorts through the receiver's first. It wraps the sorted result together
 * with the params in a TrackListBundle.
 */
package app.core

class SortArtistsFunction(
    target: ConfigBundle
) : BoundFunctionReference(
    2,
    target,
    ConfigBundle::class.java,
    "sort",
    "sort(Ljava/util/List;Lcom/evrizo/chuprin/tageditor/domain/sorting/model/SortingParams\$ArtistsList;)Lcom/evrizo/chuprin/tageditor/domain/artists/model/HomeArtistsListData;",
    0
), BinaryFunction {
    override fun invoke(
        `object`: Any?,
        sortingParams: Any?
    ): Any {
        val list = `object` as List<Artist?>
        val params = sortingParams as PageToken.ArtistsList
        val sorter = receiver as ConfigBundle
        val result = sorter.first.sortArtists(list, params)
        return TrackListBundle(result, params)
    }
}
