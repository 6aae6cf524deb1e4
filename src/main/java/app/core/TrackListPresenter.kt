/*
 * Turns a live track source, the current sort order and a filter into display rows for a track
 * list and pushes each result into viewState on the main scheduler. loadData builds one Rx
 * pipeline: tracks are switch-mapped from the source, combined with the sort order and filter into
 * a TrackGroups variant, and mapped to track cells with optional subheaders. A scan step then
 * compares each emission with the previous one to decide on scrolling to the top. chooseEditMode
 * is independent of that pipeline and only writes an edit mode state to the store.
 */
package app.core

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

class TrackListPresenter constructor(
    artwork: Artwork,
    dependencies: ListDependencies,
    val settings: Span,
    val resources3: ItemPair,
    val dataSource: SourceHolder,
    val stateSource: ProviderHolder3,
    val viewModel: ArgTuple,
    val store: TrackListStore
) : HomeListPresenter(dependencies, artwork) {

    /**
     * Wraps the given rows with an empty title, no scroll-to-top flag and no scroll position.
     */
    override fun createListData(it: List<Any>): ListModel {
        return ListState(it, "", false, null, null)
    }

    fun chooseEditMode() {
        store.viewModel.count().add(TractorData(3))
        // Takes the first EditMode in declaration order whose value exceeds 1; if no constant
        // qualifies, the stored state falls back to None.
        val mode = EditMode.values().firstOrNull { it.value > 1 }
        store.stateStore.set(if (mode == null) EditModeState.None else EditModeState.Active(mode))
    }

    override fun loadData(): EffectResult {
        // With switchMap, each new emission from the stream drops the mapping of the previous one,
        // so only the latest source feeds the list.
        val tracks = viewModel.source.stream()
            .switchMap(FunctionAdapter(TrackSourceMapper(viewModel.source), 15))
        // combineLatest emits nothing until all three inputs have emitted, then emits again
        // whenever any one of them changes.
        return RxObservable.combineLatest(
            tracks,
            viewModel.sourceTwo.sortOrder(),
            viewModel.filterSource.observe(),
            Function3Adapter(TrackGroupsBuilder(viewModel.key), 1)
        )
            .map { groups ->
                val items: List<ListItem> = when (groups) {
                    is TrackGroups.Plain -> groups.items.map {
                        // The transition name is the resource prefix followed by the track id, so
                        // track 42 gets the prefix plus "42". The last argument is the first
                        // character of the title, or empty for a blank title.
                        TrackCell(it.trackId, it.title, it.artist, it.album, resources3.stringResolver.resolve(it), it, it.uri, CoverArt.fromTrack(it), resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + it.trackId, it.title.firstOrNull()?.toString() ?: "")
                    }
                    is TrackGroups.ByArtist -> groups.groups.flatMap { group ->
                        listOf<ListItem>(ListSubheaderCell(group.key)).plus(group.value.map {
                            TrackCell(it.trackId, it.title, it.artist, it.album, resources3.stringResolver.resolve(it), it, it.uri, CoverArt.fromTrack(it), resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + it.trackId, it.artist.firstOrNull()?.toString() ?: "")
                        })
                    }
                    is TrackGroups.ByAlbum -> groups.groups.flatMap { group ->
                        listOf<ListItem>(ListSubheaderCell(group.key)).plus(group.value.map {
                            TrackCell(it.trackId, it.title, it.artist, it.album, resources3.stringResolver.resolve(it), it, it.uri, CoverArt.fromTrack(it), resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + it.trackId, it.album.firstOrNull()?.toString() ?: "")
                        })
                    }
                    is TrackGroups.ByYear -> groups.groups.flatMap { group ->
                        listOf<ListItem>(ListSubheaderCell(if (group.key == 0 || group.key == -1) resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.unknown_year) else group.key.toString())).plus(group.value.map {
                            TrackCell(it.trackId, it.title, it.artist, it.album, resources3.stringResolver.resolve(it), it, it.uri, CoverArt.fromTrack(it), resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + it.trackId, if (it.year == 0 || it.year == -1) "?" else it.year.toString())
                        })
                    }
                    is TrackGroups.ByDateAdded -> {
                        // The current year is read once per emission. Dates in that year use the
                        // short "MMM d" form, such as "Mar 5", and older dates use the locale's
                        // default date format.
                        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                        val dateFormatOld = DateFormat.getDateInstance()
                        val dateFormatNew = SimpleDateFormat("MMM d", Locale.getDefault())
                        groups.groups.flatMap { group ->
                            listOf<ListItem>(ListSubheaderCell(if (group.key.get(Calendar.YEAR) == currentYear) dateFormatNew.format(group.key.timeInMillis) else dateFormatOld.format(group.key.timeInMillis))).plus(group.value.map {
                                TrackCell(it.trackId, it.title, it.artist, it.album, resources3.stringResolver.resolve(it), it, it.uri, CoverArt.fromTrack(it), resources3.stringRes.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + it.trackId, "")
                            })
                        }
                    }
                }
                // An empty result becomes a single empty-state row with no title.
                val listState = if (items.isEmpty()) {
                    ListState(Collections.singletonList(createEmptyItem()), "", false, null, null)
                } else {
                    val title = buildTitle(groups.trackCount())
                    if ((groups.editModeState as? EditModeState.Active)?.mode == EditMode.EDIT_TRACK_AND_USE_BATCH_MODE) {
                        // In batch edit mode the list is positioned on the first track cell
                        val position = if (items.size > 1) items.indexOfFirst { it is TrackCell } else 0
                        ListState(items, title, false, ScrollPosition(position), null)
                    } else {
                        ListState(items, title, false, null, null)
                    }
                }
                // The groups are kept beside the state so the scan step can compare sort orders
                // between emissions.
                Pair(groups, listState)
            }
            .scan { previous, current ->
                val listModel: ListModel = current.second
                // Set when the sort order differs from the previous emission
                val scrollToTop = previous.first.sortOrder != current.first.sortOrder && !listModel.scrollToTop
                // scan passes the first pair through unchanged, so only the first emission can
                // keep a batch-mode ScrollPosition. Every later emission has its position cleared
                // and gets scrollToTop set only when the sort order changed.
                Pair(current.first, ListState(listModel.items, listModel.title, scrollToTop, null, 8))
            }
            .map { it.second }
            .observeOn(AppSchedulers.MAIN)
            .subscribe(
                { listState: ListState -> viewState = listState },
                ConsumerAdapter(ErrorLogger::e, 5),
                RxFunctions.EMPTY_ACTION,
                RxFunctions.EMPTY_CONSUMER
            )
    }
}
