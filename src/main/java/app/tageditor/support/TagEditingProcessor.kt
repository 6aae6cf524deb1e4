package app.tageditor.support

import app.core.CaseConverter
import app.core.ConstraintState
import app.core.FileLoader
import app.core.FlagPair
import app.core.LoadMode
import app.core.MessageSink
import app.core.MissingFileDeleter
import app.core.TagField
import app.core.TagValueTransformingOptions
import app.core.TagsUpdatingData
import app.core.TransformingMode
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Writes each file's tag [changes] (by the file's absolute path) into it; [deleteArtwork] removes
 * the files' cover art, [artwork] (when set) becomes the cover art of each; [loadMode] is the case
 * transform for the changed tags or for all the tags of each file.
 */
class TagEditingRequest(
    val changes: Map<String, TagsUpdatingData>,
    val deleteArtwork: Boolean = false,
    val artwork: ByteArray? = null,
    val loadMode: LoadMode = LoadMode.Identity
) : Request

/**
 * Edits the tags of files one after another, counting the files written and the ones that could
 * not be written; the media library follows each written file, and [onEdited] runs once the
 * operation wrote any file.
 */
class TagEditingProcessor(
    private val tagReader: FileLoader,
    private val mediaLibrary: MissingFileDeleter,
    private val onEdited: () -> Unit
) {

    fun edit(request: TagEditingRequest): Work = Work(
        Observable.create<ConstraintState> { emitter ->
            val succeeded = ArrayList<String>()
            val failed = ArrayList<String>()
            val total = request.changes.size
            emitter.onNext(ConstraintState.CompleteState(total, emptyList(), emptyList()))
            for ((path, tags) in request.changes) {
                if (emitter.isDisposed) return@create
                if (write(path, tags, request)) succeeded.add(path) else failed.add(path)
                emitter.onNext(ConstraintState.CompleteState(total, ArrayList(failed), ArrayList(succeeded)))
            }
            if (succeeded.isNotEmpty()) onEdited()
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    )

    private fun write(path: String, tags: TagsUpdatingData, request: TagEditingRequest): Boolean {
        val written = try {
            val sink = tagReader.parseFile(File(path))
            for ((field, value) in values(sink, tags.tagFieldValues.orEmpty(), request)) sink.logEvent(field, value)
            if (request.deleteArtwork) sink.flush()
            request.artwork?.let { sink.writeBytes(it) }
            sink.isReady()
        } catch (e: Exception) {
            app.core.ErrorLog.record(e)
            false
        }
        if (written) {
            try {
                mediaLibrary.deleteMissingFiles(path)
            } catch (e: Exception) {
                app.core.ErrorLog.record(e)
            }
        }
        return written
    }

    /**
     * What is written into the file [sink] opened: its [changes]; with [request]'s case transform, the
     * changed tags (or every tag the file holds, as edited) in the chosen case.
     */
    private fun values(sink: MessageSink, changes: Map<TagField, String>, request: TagEditingRequest): Map<TagField, String> {
        val mode = request.loadMode as? LoadMode.Transform ?: return changes
        val values = if (mode.transformingMode == TransformingMode.ALL) {
            val tags = sink.readTags(FlagPair.ALL_SET)
            TagField.VALUES.associateWith { tags.getTagFieldValue(it) }.filterValues { it.isNotEmpty() } + changes
        } else {
            changes
        }
        return values.mapValues { (_, value) ->
            CaseConverter().convertCase(value, mode.caseOption, TagValueTransformingOptions.WordSeparator.WHITESPACE)
        }
    }
}
