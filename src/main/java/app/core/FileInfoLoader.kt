package app.core

import android.content.Context
import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.lifecycle.MutableLiveData
import app.tageditor.support.AppSchedulers
import com.evrizo.chuprin.tageditor.R
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * A presenter holder that loads file info data and provides it to the view.
 */
class FileInfoLoader(val resources: Context, tags: List<String>, repository: TagLookupRepository) : BasePresenterHolder() {

    /**
     * Signals that no file info can be shown.
     */
    val state: MutableLiveData<Unit> = MutableLiveData()

    /**
     * A cached loader containing file info data.
     */
    val fileInfos: CachedLoader<List<Item>> = CachedLoader()

    /**
     * Mapping runs before observeOn; only the result and error callbacks are moved to the main
     * scheduler.
     */
    init {
        val disposable: Disposable = repository.lookupTags(tags).map { items: List<AudioFileTags> ->
            // processing tags received from the repository
            items.map { fileTags: AudioFileTags ->
                val header = fileTags.header
                FileInfoRow(
                    fileType = header.format,
                    bitrate = resources.getString(R.string.file_info_dialog_bitrate_kbps, header.bitRate),
                    duration = DateUtils.formatElapsedTime(header.duration / 1000),
                    fileSize = Formatter.formatShortFileSize(resources, fileTags.fileSize),
                    fileSampleRate = resources.getString(R.string.file_info_dialog_sample_rate_hz, fileTags.header.sampleRate),
                    filePath = fileTags.absolutePath,
                    coverData = fileTags.coverArtInfo?.let { cover ->
                        val size = Formatter.formatShortFileSize(resources, cover.index.toLong())
                        val dimensions = cover.item?.run { "$width" + "x" + "$height" }
                        // Yields "<width>x<height>; <size>", or just the size when cover.item is
                        // null; a file without cover art gets "-".
                        if (dimensions != null) "$dimensions; $size" else size
                    } ?: "-")
            }
        }.doOnSubscribe {
            // displaying loading state
            fileInfos.pushValue(listOf(LoadingItem))
        }.observeOn(AppSchedulers.mainTask).subscribe({ rows ->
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
            if (Timber.treeCount() > 0) {
                // Logs only when at least one logging tree is registered.
                Timber.e(t, "An error occurred during file info loading")
            }
            // Errors end in the same state as an empty result.
            state.setValue(Unit)
        })
        // Kept in Subscriptions so it can be disposed with the others.
        disposables.add(disposable)
    }
}
