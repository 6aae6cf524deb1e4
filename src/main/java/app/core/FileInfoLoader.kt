package app.core

import com.evrizo.chuprin.tageditor.R

/**
 * A presenter holder that loads file info data and provides it to the view.
 */
class FileInfoLoader(val resources: ResourceProvider, tags: List<String>, repository: TagLookupRepository) : BasePresenterHolder() {

    /**
     * Signals that no file info can be shown.
     */
    val state: StateHolder<Unit> = StateHolder()

    /**
     * A cached loader containing file info data.
     */
    val fileInfos: CachedLoader<List<Item>> = CachedLoader()

    /**
     * Mapping runs before observeOn; only the result and error callbacks are moved to the main
     * scheduler.
     */
    init {
        val disposable: EffectResult = repository.lookupTags(tags).map { items: List<AudioFileTags> ->
            // processing tags received from the repository
            items.map { fileTags: AudioFileTags ->
                val header = fileTags.header
                FileInfoRow(
                    fileType = header.format,
                    bitrate = resources.getString(R.string.file_info_dialog_bitrate_kbps, header.bitRate),
                    duration = AppUtils.formatDuration(header.duration),
                    fileSize = AppUtils.formatFileSize(fileTags.fileSize),
                    fileSampleRate = resources.getString(R.string.file_info_dialog_sample_rate_hz, fileTags.header.sampleRate),
                    filePath = fileTags.absolutePath,
                    coverData = fileTags.coverArtInfo?.let { cover ->
                        val size = AppUtils.formatFileSize(cover.index)
                        val dimensions = cover.item?.run { "$width" + "x" + "$height" }
                        // Yields "<width>x<height>; <size>", or just the size when cover.item is
                        // null; a file without cover art gets "-".
                        if (dimensions != null) "$dimensions; $size" else size
                    } ?: "-")
            }
        }.onLoading {
            // displaying loading state
            fileInfos.pushValue(listOf(LoadingItem))
        }.observeOn(Schedulers.main).subscribe({ rows ->
            // the operation is completed
            if (rows.isEmpty()) {
                // no files have been found
                state.setValue(Unit)
            } else {
                // Follows the LoadingItem placeholder pushed from onLoading.
                fileInfos.pushValue(rows)
            }
        }, { t ->
            // an error occurred during the operation, logging it
            if (Logger.treeCount() > 0) {
                // Logs only when at least one logging tree is registered.
                Logger.error(t, "An error occurred during file info loading")
            }
            // Errors end in the same state as an empty result.
            state.setValue(Unit)
        })
        // Kept in Subscriptions so it can be disposed with the others.
        Subscriptions.add(disposable)
    }
}
