/*
 * Turns search commands into a stream of search-screen states, or into navigation actions. reduce
 * branches on the command type. Text and section commands produce a storage zero-data state, an
 * empty-query state or a live search. Item commands send a navigation action to the supplied
 * consumer and emit no state. searchFlow queries dataSource, maps the selected section's results
 * into highlighted rows and builds section titles through makeSectionTitles. The DiffLatestCache
 * field is shared across calls: every non-item command clears it first, and both search branches
 * prefix their stream with state.latest.
 */
package app.core

import android.graphics.Color
import com.evrizo.chuprin.tageditor.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Consumer
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Stateless apart from the cache field; coverArtSource.second is used only as the consumer for the
 * analytics event in searchFlow.
 */
class SearchReducer(private val scheduler: Scheduler,
                    private val coverArtSource: CoverArtSource,
                    private val dataSource: SongQueryParams,
                    private val resources: ThemeResources,
                    private val strings: DataHolder): ActionFunction {

    /**
     * Cleared at the start of None, TextCommand and ResourceCommand handling; WrappedCommand
     * leaves it untouched.
     */
    private val state: DiffLatestCache<List<SearchScreenState.Item>> = DiffLatestCache()

    /**
     * Returns the states to render for this command; None and WrappedCommand both return an empty
     * Observable, so the screen keeps its current state.
     */
    override fun reduce(command: Command, screen: MusicSearchState, actions: Consumer<in SearchNavigation>): Observable<out SearchScreenState> {
        return when(command) {
            Command.None -> {
                state.clearEntries()
                Observable.empty()
            }
            is Command.TextCommand -> {
                val (query, enabled) = command
                val hasEvent = screen.searchEventTracked
                val section = screen.sectionsState.currentSearchSection
                state.clearEntries()
                // The enabled check comes before the empty-query check, so a disabled command
                // shows the storage zero-data item even when the query is empty.
                when {
                    // Titles are built with a null result here, so they carry no counts.
                    !enabled -> {
                        val items = Collections.singletonList(ZeroDataStates.sdStorageState)
                        val content = SearchScreenState.Content(items, query, hasEvent, makeSectionTitles(section, null))
                        Observable.just(content)
                    }
                    // An empty query never reaches dataSource; the 300 ms delay below runs on the
                    // injected scheduler, so a test scheduler can advance it.
                    query.isEmpty() -> {
                        emptyQueryState(section)
                    }
                    else -> {
                        // The search starts 300 ms after the query arrives
                        Observable.just(command.text)
                                .delay(300L, TimeUnit.MILLISECONDS, scheduler)
                                .flatMap { text -> searchFlow(text, screen, section) }
                                .startWith(state.latest)
                    }
                }
            }
            is Command.ResourceCommand -> {
                // Unlike TextCommand, the query comes from the screen and the section from the
                // command, and the search below starts without the 300 ms delay.
                val query = screen.currentSearchQuery
                val hasEvent = screen.searchEventTracked
                val section = command.resource
                val enabled = command.enabled
                state.clearEntries()
                when {
                    !enabled -> {
                        val items = Collections.singletonList(ZeroDataStates.sdStorageState)
                        Observable.just(SearchScreenState.Content(items, query, hasEvent, makeSectionTitles(section, null)))
                    }
                    query.isEmpty() -> emptyQueryState(section)
                    else -> {
                        // Re-runs the current query against the newly chosen section, again
                        // prefixed with state.latest.
                        searchFlow(screen.currentSearchQuery, screen, command.resource)
                                .startWith(state.latest)
                    }
                }
            }
            is Command.WrappedCommand -> {
                // Every editor opened from this branch is tagged with the SEARCH source.
                val resource = EditorScreen.Source.SEARCH
                val action: SearchNavigation = when (val item = command.payload) {
                    is SearchResultItem.TrackItem -> {
                        // Copies the cover field for field into its parcelable counterpart so it
                        // can travel with the navigation event; album covers also keep albumId.
                        val coverArt = when (val cover = item.coverArt) {
                            is CoverArt.AlbumCover -> ParcelableCoverArt.AlbumCover(cover.path, cover.fileKey, cover.albumId)
                            is CoverArt.PlainFile -> ParcelableCoverArt.PlainFile(cover.path, cover.fileKey)
                        }
                        SearchNavigation.OpenEditor(ParcelableItem(item.absolutePath, resource, item.transitionName, coverArt))
                    }
                    is SearchResultItem.AlbumItem -> SearchNavigation.OpenAlbum(AlbumScreenEvent(item.sharedId, AlbumScreen.Source.SEARCH, item.transitionName))
                    is SearchResultItem.ArtistItem -> SearchNavigation.OpenArtist(ArtistScreenEvent(item.sharedId, ArtistScreen.Source.SEARCH, item.transitionName))
                    is SearchResultItem.FileItem -> SearchNavigation.OpenEditor(ParcelableItem(item.absolutePath, resource, item.transitionName))
                }
                // The action is delivered synchronously, before the empty Observable is returned.
                actions.accept(action)
                Observable.empty()
            }
        }

    }

    /**
     * Each result set from dataSource becomes one Content state for the given section; only that
     * section's list is mapped, but the titles use counts from all four lists.
     */
    private fun searchFlow(query: String, screen: MusicSearchState, section: SearchSection): Observable<SearchScreenState> {
        return dataSource.execute(query)
                .doOnNext {
                    // Reads the flag from the screen snapshot passed in, so every emission of this
                    // flow fires the event while that snapshot reports false; the emitted Content
                    // then sets the flag to true.
                    if (!screen.searchEventTracked) {
                        coverArtSource.second.accept(AnalyticsEvent(0))
                    }
                }
                .map { result ->

                    val mappedItems: List<out SearchScreenState.Item> = when (section) {
                        // Accent colour and radius are resolved once per result set, not once per
                        // row. Each text field is run through highlightMatches with the query,
                        // that colour, Color.BLACK and the radius.
                        SearchSection.TRACKS -> {
                            resources.run {
                                val color = theme.colorAttr(R.attr.colorAccent)
                                val radius = theme.dimenPx(R.dimen.radius_search_highlight)
                                // transitionName is the track prefix string followed by trackId,
                                // so rows get distinct names as long as ids differ.
                                result.tracks.map { model ->
                                    SearchResultItem.TrackItem(
                                            file = highlightMatches(model.fileName, query, color, Color.BLACK, radius),
                                            artist = highlightMatches(model.artist, query, color, Color.BLACK, radius),
                                            album = highlightMatches(model.album, query, color, Color.BLACK, radius),
                                            track = model,
                                            title = highlightMatches(trackTitleFormatter.format(model), query, color, Color.BLACK, radius),
                                            coverArt = CoverArt.signature(model),
                                            absolutePath = model.path,
                                            transitionName = theme.getString(R.string.transition_name_track) + model.trackId
                                    )
                                }
                            }
                        }
                        // Album rows take their title, artist and cover path from topTrack;
                        // trackNumber is the album's own formatted text, also highlighted.
                        SearchSection.ALBUMS -> {
                            resources.run {
                                val color = theme.colorAttr(R.attr.colorAccent)
                                val radius = theme.dimenPx(R.dimen.radius_search_highlight)

                                // The cover key is built from the top track's file into a fresh
                                // StringBuilder with '_' as the separator.
                                result.albums.map { model ->
                                    SearchResultItem.AlbumItem(
                                            title = highlightMatches(model.topTrack.album, query, color, Color.BLACK, radius),
                                            trackNumber = highlightMatches(model.formatTrackNumber(), query, color, Color.BLACK, radius),
                                            artist = highlightMatches(model.topTrack.artist, query, color, Color.BLACK, radius),
                                            album = model,
                                            coverArt = CoverArt.AlbumCover(model.topTrack.path, buildFileKey(model.topTrack.file, StringBuilder(), '_'), model.albumId),
                                            transitionName = theme.getString(R.string.transition_name_album) + model.albumId
                                    )
                                }
                            }
                        }
                        SearchSection.ARTISTS -> {
                            resources.run {
                                val color = theme.colorAttr(R.attr.colorAccent)
                                val radius = theme.dimenPx(R.dimen.radius_search_highlight)

                                // Only name is highlighted; formattedName is passed through the
                                // formatter unhighlighted, and the image is looked up by
                                // primaryName.
                                result.artists.map { model ->
                                    SearchResultItem.ArtistItem(
                                            name = highlightMatches(model.primaryName, query, color, Color.BLACK, radius),
                                            artist = model,
                                            formattedName = artistNameFormatter.format(model),
                                            image = ArtistImage(model.primaryName),
                                            transitionName = theme.getString(R.string.transition_name_artist) + model.artistId
                                    )
                                }
                            }
                        }
                        // Same colour and radius lookup as the other sections, done through
                        // resources directly instead of run.
                        SearchSection.FILES -> {
                            val color = resources.theme.colorAttr(R.attr.colorAccent)
                            val radius = resources.theme.dimenPx(R.dimen.radius_search_highlight)
                            result.files.map { item ->
                                val path = resources.highlightMatches(item.file.parent ?: "", query, color, Color.BLACK, radius)
                                // Size and date are formatted but not highlighted. transitionName
                                // appends the full path to the track prefix, so two rows share a
                                // name only if they share a path.
                                SearchResultItem.FileItem(
                                    name = resources.highlightMatches(item.name, query, color, Color.BLACK, radius),
                                    size = formatFileSize(item.size),
                                    nodeItem = item,
                                    lastModified = formatDateTime(item.lastModified),
                                    coverArt = CoverArt.PlainFile(item.path, buildFileKey(item.file, StringBuilder(), '_')),
                                    absolutePath = item.path,
                                    parentPath = path,
                                    transitionName = resources.theme.getString(R.string.transition_name_track) + item.path
                                )
                            }
                        }
                    }
                    // An empty section still yields one zero-data row, so the list handed to the
                    // screen is never empty, while the titles still show the real counts,
                    // including 0.
                    val items = if (mappedItems.isEmpty()) {
                        Collections.singletonList(ZeroDataItem(R.drawable.ic_zero_data_search, R.string.zero_data_search_empty_results_title, null))
                    } else {
                        mappedItems
                    }

                    // The Content is always marked as tracked, whatever flag the incoming screen
                    // had.
                    SearchScreenState.Content(items, query, true, makeSectionTitles(section, result))
                }
    }

    /**
     * Always a single zero-data row with a title and no icon, wrapped in EmptyQuery rather than
     * Content.
     */
    private fun emptyQueryState(section: SearchSection?): Observable<SearchScreenState> {
        return Collections.singletonList(ZeroDataItem(null, R.string.zero_data_search_empty_query_title, null))
                .let { items ->
                    SearchScreenState.EmptyQuery(items, makeSectionTitles(section, null))
                }
                .let(Observable::just)
    }

    /**
     * With a null result each title is the plain section name. With a result it becomes name,
     * colon and size: three matched files give the files string followed by ": 3". selectedSection
     * may be null and is passed through unchanged.
     */
    private fun makeSectionTitles(selectedSection: SearchSection?, result: SearchResults?): MusicSearchSectionsState {
        val storage = strings.resourceProvider

        // associateWith keeps enum declaration order and gives every SearchSection an entry,
        // whichever section is selected.
        val titles = SearchSection.values().associateWith {
             when(it) {
                 SearchSection.FILES -> if (result == null) {
                     storage.getString(R.string.files)
                 } else {
                     "${storage.getString(R.string.files)}: ${result.files.size}"
                 }
                 SearchSection.ARTISTS -> if (result == null) {
                     storage.getString(R.string.artists)
                 } else {
                     "${storage.getString(R.string.artists)}: ${result.artists.size}"
                 }
                 SearchSection.ALBUMS -> if (result == null) {
                     storage.getString(R.string.albums)
                 } else {
                     "${storage.getString(R.string.albums)}: ${result.albums.size}"
                 }
                 SearchSection.TRACKS -> if (result == null) {
                     storage.getString(R.string.tracks)
                 } else {
                     "${storage.getString(R.string.tracks)}: ${result.tracks.size}"
                 }
             }
        }
        // The titles map and the selection are bundled together, so any section switch rebuilds
        // both.
        return MusicSearchSectionsState(selectedSection, titles)
    }
}
