/*
 * Supplies MediaStore tracks as observable streams and as blocking lookups. Each method builds an
 * SQL selection, turns it into a request through TrackQueries, and maps the cursor rows with the
 * shared mapper. Most observing methods first load the folder whitelist through fetchKnownIds and
 * build their query inside flatMapFlow or flatMap, so the result is limited to those folders.
 * Paths that MediaStore does not return are handed back as MediaSource.FileSource entries. The
 * sort order is stored as the enum name in TrackFilterSetting and read back through
 * parseFilteringType.
 */
package app.core

import android.database.DatabaseUtils
import android.os.Build
import android.provider.MediaStore
import java.util.Collections

/**
 * Reads queries and cursor mapping from queries, the sort-order setting from store and the folder
 * whitelist from cache.
 */
class MusicRepository(
    val queries: TrackQueries,
    val store: TrackFilterSetting,
    val cache: FolderWhitelistSettings
) : Span {

    override fun getAllTracks(): Flow<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMapFlow { knownIds ->
            val request = queries.selectionForFilter(TrackFilter2.ALL_TRACKS, knownIds)
            queries.contentSource.observe(request, TrackListMapper(queries.mapper))
        }

    /**
     * artistId is a Long, so putting it straight into the SQL can only produce a number and needs
     * no escaping.
     */
    override fun observeTracksByArtist(artistId: Long): Flow<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMapFlow { knownIds ->
            val request = queries.queryFor(
                queries.restrictToFolders(knownIds, "is_music != 0 AND artist_id == $artistId")
            )
            queries.contentSource.observe(request, TrackListMapper(queries.mapper))
        }

    override fun observeTracksInAlbum(albumId: Long): Flow<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMapFlow { knownIds ->
            val request = queries.queryFor(
                queries.restrictToFolders(knownIds, "is_music != 0 AND album_id == $albumId")
            )
            queries.contentSource.observe(request, TrackListMapper(queries.mapper))
        }

    override fun observeAllTracks(): ChangelogSource<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMap { knownIds ->
            queries.queryList(queries.selectionForFilter(TrackFilter2.ALL_TRACKS, knownIds))
        }

    /**
     * The path is quoted with sqlEscapeString, so a quote inside a file name cannot end the SQL
     * literal early.
     */
    override fun observeTrackByPath(path: String): ChangelogSource<ValueBox<MediaSource>> {
        val request = queries.queryFor(
            "is_music != 0 AND _data == ${DatabaseUtils.sqlEscapeString(path)}"
        )
        val computation = DeferredComputation(queries.contentSource, request, TrackMapper(queries.mapper))
        return CallableSource(BottomNavigationListener(computation))
            .observeOn(AppSchedulers.background)
            .transform { result ->
                // Below Android 11 a path missing from MediaStore falls back to a plain file source
                if (result.value == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    ValueBox<MediaSource>(MediaSource.FileSource(path))
                } else {
                    result
                }
            }
    }

    override fun observeSortOrder(): Flow<TrackFilter2> =
        store.filteringType.observe()
            .map(FunctionAdapter(FilteringTypeMapper(store), 14))

    override fun getTracksByIds(ids: Collection<String>): ChangelogSource<List<MediaSource>> {
        // For example, 2000 ids give chunks of 900, 900 and 200. Each chunk gets its own selection
        // inside one Playlist request, while 900 or fewer ids use a single Batch request.
        val request = if (ids.size > 900) {
            // Large path sets are queried in batches of at most 900 paths
            val partitions = mutableListOf<List<String>>()
            for (chunk in ids.chunked(900)) {
                partitions.add(chunk)
            }
            val uris = partitions.map { chunk ->
                val sel = queries.selectionForPaths(chunk)
                UriRequest.Playlist.Track(sel, chunk)
            }
            UriRequest.Playlist(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TrackQueries.BASE_COLUMNS,
                null,
                uris
            )
        } else {
            val sel = queries.selectionForPaths(ids)
            UriRequest.Batch(
                sel,
                ids,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                TrackQueries.BASE_COLUMNS
            )
        }

        // When fewer rows come back than ids were asked for, the found tracks keep their query
        // order and are followed by one FileSource for each missing id, in the order of ids. For
        // example, 3 ids with 2 matches give 2 tracks and 1 FileSource. Equal counts skip this
        // check.
        return queries.queryList(request).transform { tracks ->
            if (tracks.size != ids.size) {
                // Paths not found in MediaStore are returned as plain file sources
                val foundPaths = tracks.map { it.path }
                val missing = ids.mapNotNull { id ->
                    if (foundPaths.contains(id)) null else MediaSource.FileSource(id)
                }
                tracks + missing
            } else {
                tracks
            }
        }
    }

    /**
     * For the term rain, both modes match title, artist or album LIKE '%rain%'. Exact mode also
     * accepts a _display_name ending in rain ('%rain').
     */
    override fun searchTracks(term: String, exact: Boolean): Flow<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMapFlow { knownIds ->
            val selection = if (exact) {
                val compared = DatabaseUtils.sqlEscapeString("%$term%")
                val suffixPattern = DatabaseUtils.sqlEscapeString("%$term")
                "is_music != 0 AND (title LIKE " +
                        compared + " OR " +
                        "artist" + " LIKE " + compared + " OR " +
                        "album" + " LIKE " + compared + " OR " +
                        "_display_name" + " LIKE " + suffixPattern +
                        " )"
            } else {
                val compared = DatabaseUtils.sqlEscapeString("%$term%")
                "is_music != 0 AND (title LIKE " +
                        compared + " OR " +
                        "artist" + " LIKE " + compared + " OR " +
                        "album" + " LIKE " + compared +
                        " )"
            }
            val request = queries.queryFor(
                queries.restrictToFolders(knownIds, selection)
            )
            queries.contentSource.observe(request, TrackListMapper(queries.mapper))
        }

    /**
     * This is the inverse of setSortOrder, which stores filter.name.
     */
    override fun getSortOrder(): TrackFilter2 =
        store.parseFilteringType(store.filteringType.value)

    override fun setSortOrder(filter: TrackFilter2) {
        store.filteringType.value = filter.name
    }

    /**
     * This blocking version reads the whitelist value directly instead of going through
     * fetchKnownIds.
     */
    override fun getTracksInAlbum(albumId: Long): List<MediaSource.TrackData> {
        val knownIds = cache.foldersWhitelist.value
        val request = queries.queryFor(
            queries.restrictToFolders(knownIds, "is_music != 0 AND album_id == $albumId")
        )
        return queries.loadTracks(request)
    }

    override fun getTracksInFolder(node: FolderTree.FolderNode): List<MediaSource.TrackData> {
        // The whitelist is swapped for a set whose only element is the node's listAllFiles result,
        // so the folder restriction follows this node instead of the saved folders.
        val knownIds = Collections.singleton(node.listAllFiles())
        val request = queries.queryFor(
            queries.restrictToFolders(knownIds, "is_music != 0")
        )
        return queries.loadTracks(request)
    }

    override fun getTrackByPath(path: String): MediaSource.TrackData {
        val request = queries.queryFor(
            "is_music != 0 AND _data == ${DatabaseUtils.sqlEscapeString(path)}"
        )
        // The result comes from the first row the query returns, mapped by SingleTrackMapper.
        return FirstCursorQuery(
            queries.contentSource, request, SingleTrackMapper(queries.mapper)
        ).invoke()
    }

    override fun queryTracks(filter: TrackFilter2): Flow<List<MediaSource.TrackData>> =
        fetchKnownIds().flatMapFlow { knownIds ->
            val request = queries.selectionForFilter(filter, knownIds)
            queries.contentSource.observe(request, TrackListMapper(queries.mapper))
        }

    fun fetchKnownIds(): ChangelogSource<Set<String>> =
        AsyncResult(ArityWrapper(cache::getAll, 2))
}
