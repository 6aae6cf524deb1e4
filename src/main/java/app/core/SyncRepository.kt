/*
 * Writes tag and artwork edits for media sources through a pending-track pipeline, then updates
 * stored album art. The fetch methods wrap each request as PendingTrack items or filtered keys and
 * load them through pending or filter. They group the emitted items into batches, hand each batch
 * to a deferred task and map the results to progress values. applyResults handles a finished
 * batch: it pushes tag updates to albumArtManager and, when artwork is given, updates each
 * affected album in store and can re-save that album's other tracks.
 */
package app.core

import app.core.MediaSource.MediaTrack

class SyncRepository(
    val store: MusicStore,
    val albumArtManager: AlbumArtManager,
    val filter: PatternVariableFilter,
    val pending: PendingSource<PendingTrack>
) : TagSource {

    companion object {
        /**
         * Only items whose source is a MediaTrack are applied, and other sources in the batch are
         * dropped silently. The whole artwork step is skipped when artwork is null.
         */
        fun applyResults(repository: SyncRepository, artwork: ArtworkState?, applyToAlbum: Boolean, result: BatchResult<PendingTrack>) {
            val items = result.items
            val list = ArrayList<Pair<MediaTrack, TagsUpdatingData>>()
            for (item in items) {
                val track = item.source as? MediaTrack
                if (track != null) {
                    list.add(Pair(track, item.tags))
                }
            }
            if (Debug.level() > 0) list.size
            repository.albumArtManager.applyTagUpdates(list)
            if (artwork != null) {
                val store = repository.store
                val list1 = ArrayList<MediaTrack>(CollectionUtils.collectionSizeOrDefault(list, 10))
                for (pair in list) {
                    list1.add(pair.first)
                }
                if (!list1.isEmpty()) {
                    val set = HashSet<Long>()
                    val list2 = ArrayList<MediaTrack>()
                    // Keeps the first track for each albumId so that each album is handled once;
                    // for example, tracks A and B in album 5 and C in album 7 leave A and C.
                    for (candidate in list1) {
                        if (set.add(candidate.albumId)) {
                            list2.add(candidate)
                        }
                    }
                    for (track in list2) {
                        // The album id comes from the stored copy found by path, not from the
                        // edited track; a missing record or an id of -1 means no album is touched.
                        val storedTrack = store.tracks.findTrack(track.path)
                        val albumId: Long? = storedTrack?.albumId
                        if (albumId != null && albumId != -1L) {
                            if (albumId != track.albumId) {
                                Debug.level()
                            }
                            // Missing clears the album's art and Present stores its bytes; any
                            // other ArtworkState leaves the album art unchanged.
                            if (artwork == ArtworkState.Missing) {
                                store.albums.clearAlbumArt(albumId)
                            } else if (artwork is ArtworkState.Present) {
                                store.albums.setAlbumArt(albumId, artwork.bytes)
                            }
                            if (applyToAlbum) {
                                Debug.level()
                                val iterable = store.tracks.tracksForAlbum(albumId)
                                val list3 = ArrayList<MediaTrack>()
                                // Excludes the track just edited, matched by trackId, so only its
                                // album siblings are re-saved.
                                for (other in iterable) {
                                    if (other.trackId != track.trackId) {
                                        list3.add(other)
                                    }
                                }
                                if (list3.isNotEmpty() && Debug.level() > 0) list3.size
                                // Re-save the other tracks of the album with the new artwork
                                for (albumTrack in list3) {
                                    val tagHandler = store.tagHandler
                                    val file = albumTrack.file
                                    // The map starts empty, so each sibling is saved with no tag
                                    // changes and only the artwork is passed.
                                    val map = LinkedHashMap<String, TagChange>()
                                    val map1 = LinkedHashMap<String, Any?>(CloseUtils.mapCapacity(map.size))
                                    for (entry in map.entries) {
                                        map1[entry.key] = entry.value.value
                                    }
                                    tagHandler.save(file, TagsUpdatingData(map1, null), artwork)
                                }
                            }
                        } else {
                            Debug.level()
                        }
                    }
                }
            }
        }
    }

    override fun fetchWithOptions(
        map: Map<MediaSource, TagsUpdatingData>,
        artwork: ArtworkState,
        force: Boolean
    ): Flow<Vocabulary> {
        val pendingSource = pending
        // Every entry gets the same artwork state, and BufferOperator is given the entry count.
        val list = ArrayList<PendingTrack>(map.size)
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            list.add(PendingTrack(key, value, artwork))
        }
        val loaded = pendingSource.load(list)
        val size = map.size
        val buffered = loaded.lift(BufferOperator(size) { batch -> DeferredFlow(DeferredCallback(this, batch)) })
        return buffered.map(TypedMapper(ProgressProperty, 14))
    }

    override fun fetchPair(source: MediaSource, tags: TagsUpdatingData, artwork: ArtworkState): Flow<Vocabulary> {
        val item = PendingTrack(source, tags, artwork)
        // There is a single item, so BufferOperator gets 1 and the batch goes to a TrackGroup
        // task.
        val loaded = pending.load(listOf(item)).lift(BufferOperator(1) { list -> DeferredFlow(TrackGroup(this, list)) })
        return MappedFlow(loaded, TypedMapper(ProgressProperty3.instance, 14))
    }

    override fun fetchList(list: List<MediaSource>): Flow<Vocabulary> {
        // Sources pass through filter.filterKeys before batching, while BufferOperator still gets
        // the size of the unfiltered list.
        val filtered = filter.filterKeys(list)
        val size = list.size
        val buffered = filtered.lift(BufferOperator(size) { batch -> DeferredFlow(GroupUpdateTask(this, batch)) })
        return buffered.map(TypedMapper(ProgressProperty2.instance, 14))
    }
}
