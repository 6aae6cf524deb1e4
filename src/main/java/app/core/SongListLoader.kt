/*
 * Builds the artist list by combining the latest values of two data-source streams through
 * SortArtistsFunction, turns each artist into a cell, and publishes the result to
 * listDataProperty. Each list is paired with its source bundle so that consecutive cursors can be
 * compared, and the pair is dropped afterwards. An empty list is replaced by a single zero-data
 * entry, and errors go to Logger.e.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class SongListLoader(
    resources: ResourceProvider,
    artwork: Artwork,
    private val dataSource: ConfigBundle,
    private val titleFormatter: Formatter,
) : HomeListPresenter<ArtistListData>(resources, artwork) {

    override fun load(): Disposable {
        return Observable.combineLatest(
            dataSource.second.flow(),
            dataSource.third.variableNames(),
            SortArtistsFunction(dataSource)
        )
            .map {
                // Each cell's transition name is the string resource followed by the artist id, so
                // every artist gets a distinct name.
                val items = it.items.map { artist ->
                    HomeArtistCell(
                        artist.artistId,
                        titleFormatter.format(artist),
                        artist.getPrimaryName(),
                        artist,
                        ArtistImage(artist.getPrimaryName()),
                        "${resources.getString(R.string.transition_name_artist)}${artist.artistId}"
                    )
                }
                val data = ArtistListData(items, false, getCellsCountSubtitle(it.items.size))
                it to data
            }
            .scan { previous: Pair<TrackListBundle, ArtistListData>, next: Pair<TrackListBundle, ArtistListData> ->
                next.copy(second = next.second.let {
                    // Marks the data as changed only when the cursor differs from the previous
                    // emission and the incoming flag is not already set.
                    val changed = previous.first.cursor != next.first.cursor && !it.changed
                    it.copy(changed = changed)
                })
            }
            .map(Pair<TrackListBundle, ArtistListData>::second)
            .subscribeOn(Schedulers.IO)
            .subscribe({ listDataProperty.value = if (it.items.isEmpty()) createListData(listOf(createZeroDataInfo())) else it }, Logger::e)
    }

}
