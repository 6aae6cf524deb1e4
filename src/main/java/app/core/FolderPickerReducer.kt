/*
 * Reduces folder picker actions into effect streams. Opening or clicking a segment navigates the
 * breadcrumb path, Back pops one level or closes the picker at the root, and selecting stores the
 * current folder and closes. Navigation runs through buildCells, which cancels any in-flight load,
 * streams the target segment's child folders and combines them with the path into a FoldersLoaded
 * effect. reloadSignal is the state shared between loads, so each new load ends the one before it.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class FolderPickerReducer2(
    private val mediaQueries: MediaQueries,
    private val appQueries: AppQueries,
    private val patternCellMapper: PatternCellMapper
) : FolderPickerReducer {

    // Signals the previous folder loading to stop when a new one starts.
    private val reloadSignal = CancelSignal(9, null)

    @Suppress("UNCHECKED_CAST")
    fun navigateTo(
        segment: FilePathSegment,
        state: FolderPickerState
    ): EventStream<FolderPickerEffect> {
        val segments = state.segments

        // Reopening the current segment of a non-empty path does nothing.
        if (segments.isNotEmpty() && segment == state.currentSegment) {
            return EmptyEventStream.INSTANCE as EventStream<FolderPickerEffect>
        }

        // A new segment is appended, and an existing one trims the path back to it: for example,
        // [root, A, B] opened at A gives [root, A].
        val results = if (segment !in segments) {
            segments + segment
        } else {
            segments.dropLastWhile { it != segment }
        }

        return buildCells(segment, results)
    }

    override fun reduce(action: Any?, state: Any?, newsPublisher: Any?): Any? {
        val pickerAction = action as FolderPickerAction
        val pickerState = state as FolderPickerState
        val publisher = newsPublisher as NewsPublisher

        return when (pickerAction) {
            is FolderPickerAction.OpenSegment -> navigateTo(pickerAction.segment, pickerState)
            is FolderPickerAction.ExecuteIntent -> {
                when (val intent = pickerAction.intent) {
                    FolderPickerIntent.Back -> {
                        if (pickerState.currentSegment.isRoot) {
                            publisher.publish(FolderPickerNews.Close)
                            EmptyEventStream.INSTANCE
                        } else {
                            // Drops the current segment and reloads its parent: for example,
                            // [root, A, B] becomes [root, A] and loads A.
                            val segments = pickerState.segments.dropLast(1)
                            buildCells(segments.last(), segments)
                        }
                    }
                    FolderPickerIntent.SelectCurrentFolder -> {
                        val queries = appQueries
                        val folder = pickerState.currentSegment.toFolder()
                        // Stores a settings update before recording the folder selection.
                        queries.settingsStore.store().update(SettingsUpdate(0))
                        queries.folderSelection.select(folder)
                        publisher.publish(FolderPickerNews.Close)
                        EmptyEventStream.INSTANCE
                    }
                    is FolderPickerIntent.FolderClick -> navigateTo(intent.cell.segment, pickerState)
                    is FolderPickerIntent.PathCellClick -> navigateTo(intent.cell.segment, pickerState)
                }
            }
        }
    }

    fun buildCells(
        segment: FilePathSegment,
        segments: List<FilePathSegment>
    ): EventStream<FolderPickerEffect> {
        // Cancelling first ends the previous load's stream through takeUntil, so a slow earlier
        // load cannot emit after this one.
        reloadSignal.cancel()
        val segmentsStream = JustEventStream(segments)
        val queries = mediaQueries
        val folderSource = queries.folderSource
        val segmentStream = JustEventStream(segment)
        // The segment is mapped to its child folders, then through mediaQueries, before being
        // combined with the path.
        val childFoldersLoader = ChildFoldersLoader(folderSource)
        val childFoldersMapper = FunctionAdapter(childFoldersLoader, 11)
        val childFoldersStream = MappedEventStream(segmentStream, childFoldersMapper)
        val queriesMapper = MediaQueriesMapper(queries)
        val foldersStream = MappedEventStream(childFoldersStream, queriesMapper)

        return EventStreams.combine(
            segmentsStream,
            foldersStream,
            BiFunctionAdapter(this::buildCellsAndEffect, 0)
        )
            .toEventStream()
            .takeUntil(reloadSignal.signal as EventSource)
    }

    private fun buildCellsAndEffect(
        segments: List<FilePathSegment>,
        folders: List<FileNode.FolderItem>
    ): FolderPickerEffect {
        // No child folders yields a single zero-data cell instead of an empty list.
        val cells = if (folders.isEmpty()) {
            listOf(
                ZeroDataCell(
                    R.drawable.ic_zero_data_folders,
                    R.string.zero_data_folder_picker_no_child_folders_title,
                    null
                )
            )
        } else {
            folders.map { folder ->
                FolderCell(
                    folder.name,
                    folder.path,
                    DateFormatter.format(folder.lastModified),
                    folder,
                    FilePathSegment(folder.name, folder.path)
                )
            }
        }

        // Back is possible only when the path holds more than the current segment.
        val canGoBack = segments.size > 1
        val pathCells: List<PathCell> = patternCellMapper.map(segments)

        return FolderPickerEffect.FoldersLoaded(cells, canGoBack, pathCells, segments)
    }
}
