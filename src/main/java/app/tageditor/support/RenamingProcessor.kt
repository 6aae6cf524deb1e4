package app.tageditor.support

import android.content.Context
import app.core.ConstraintState
import app.core.FileRenamer
import app.core.ItemHandle
import app.core.PreferenceStore
import app.core.UsageEvent
import io.reactivex.schedulers.Schedulers

/**
 * Renames files one after another, counting the renamed ones and the ones that could not be
 * renamed; the media library follows each renamed file. A completed renaming is counted in the
 * usage metrics, with each renamed file.
 */
class RenamingProcessor(
    val context: Context,
    val settings: PreferenceStore,
    private val nameFormatter: FileNameFormatter,
    private val fileRenamer: FileRenamer
) {

    fun rename(items: List<ItemHandle>): Work {
        val handles = items.map { ItemHandle(it.path, nameFormatter.format(it.path, it.name)) }
        return Work(
            fileRenamer.partition(handles)
                .map<ConstraintState> { it.toPayload() }
                .subscribeOn(Schedulers.io())
        ).then(IndexedBatch(handles.size, UsageStep(UsageEvent.BATCH_RENAMING_USED, UsageEvent.TRACKS_RENAMED_COUNT)))
    }
}
