/*
 * Builds the home screen's album list from a tag bundle. Three inputs from the data source are
 * combined into one stream. Each emission maps its items to album cells and a count subtitle. A
 * reduce step then compares consecutive emissions to set the list's flag. The result is written to
 * listDataProperty, and an empty list is swapped for one zero-data entry, so this loader never
 * publishes an empty items list.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class AlbumTransitionLoader(resources: Resources, repository: Artwork, val dataSource: TagBundle) : HomeListPresenter<AlbumListData>(resources, repository) {

    override fun loadData(): EffectResult {
        return dataSource.let {
            Flow.combine(it.audioFile.absolutePath, it.artwork.signature, TagBundleSource(dataSource))
                .map {
                    // Each item becomes one cell built from its topTrack, so the album and artist
                    // shown come from that single track.
                    val list = it.items.map {
                        val trackCell = it.topTrack
                        val artist = trackCell.artist
                        val albumName =
                            trackCell.album
                        HomeAlbumCell(
                            it.id,
                            albumName,
                            artist,
                            it,
                            FileReference.FullFileReference(
                                trackCell.uri,
                                StringFormatter.sanitize(
                                    trackCell.file,
                                    StringBuilder(),
                                    '_'
                                ),
                                it.id
                            ),
                            resources.getString(R.string.transition_name_album) + it.id
                        )
                    }
                    val subtitle = getCellsCountSubtitle(it.items.size)
                    // The source item stays paired with the list so the reduce step below can
                    // compare the previous and current source.
                    ValuePair3(it, AlbumListData(list, false, subtitle))
                }
                // Flags the list when its source changed and it did not come from the cache
                .runningReduce { previous, current ->
                    ValuePair3(
                        current.first,
                        AlbumListData(
                            current.second.items,
                            previous.first.source != current.first.source && !current.second.fromCache,
                            current.second.subtitle
                        )
                    )
                }
                .map { it.second }
                .flowOn(AppSchedulers.scheduler)
                .subscribe(
                    {
                        listDataProperty.handle.value = if (it.items.isEmpty())
                            createListData(listOf(createZeroDataInfo()))
                        else
                            it
                    },
                    ErrorLogger::e
                )
        }
    }
}
