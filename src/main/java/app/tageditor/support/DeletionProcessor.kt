package app.tageditor.support

import android.content.Context
import app.core.ConstraintState
import app.core.FileDeleteListener
import app.core.FileDeletionPartitioner
import app.core.FileNode
import app.core.MissingFileDeleter
import app.core.PreferenceStore
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Deletes files and drops their entries from the media library, one file after another, counting
 * the deleted ones and the ones that could not be deleted.
 */
class DeletionProcessor(
    val context: Context,
    val settings: PreferenceStore,
    private val tagEditor: MissingFileDeleter
) {

    fun delete(items: List<String>): Work {
        val partitioner = FileDeletionPartitioner(FileDeleteListener { path -> tagEditor.deleteMissingFiles(path) })
        val files = items.map { FileNode.FileItem(File(it)) }
        return Work(
            partitioner.partition(files)
                .map<ConstraintState> { it.toPayload() }
                .subscribeOn(Schedulers.io())
        )
    }
}
