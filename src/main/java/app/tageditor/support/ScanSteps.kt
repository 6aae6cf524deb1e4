package app.tageditor.support

import android.database.Cursor
import android.os.Process
import app.core.ConstraintState
import app.core.FileNode
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * One stage of the music scan: a value made later, and the steps that follow it.
 */
class ScanStage<T : Any>(val single: Single<T>) {

    fun <R : Any> then(step: Function<in T, out R>): ScanStage<R> = ScanStage(single.map(step))

    fun <R : Any> thenFlat(step: Function<in T, out SingleSource<out R>>): ScanStage<R> = ScanStage(single.flatMap(step))
}

/**
 * Reads the paths out of the media library's entries.
 */
object ReadStep : Function<Cursor, Set<String>> {
    override fun apply(cursor: Cursor): Set<String> = cursor.use {
        val paths = HashSet<String>()
        while (it.moveToNext()) {
            it.getString(0)?.let(paths::add)
        }
        paths
    }
}

/**
 * Lists every file under the folders, away from the calling thread.
 */
class LoadStep(private val processor: ScanProcessor) : Function<List<File>, Single<List<FileNode.FileItem>>> {
    override fun apply(folders: List<File>): Single<List<FileNode.FileItem>> = Single.fromCallable {
        folders.flatMap { FileNode.FolderNode(it).allFiles }
    }.subscribeOn(AppSchedulers.scheduler)
}

/**
 * Keeps the paths of the audio files.
 */
object FilterStep : Function<List<FileNode.FileItem>, Set<String>> {
    private val AUDIO_EXTENSIONS = setOf("mp3", "flac", "ogg", "m4a", "wav", "wma", "opus", "aac")

    override fun apply(files: List<FileNode.FileItem>): Set<String> =
        files.filter { it.file.extension.lowercase() in AUDIO_EXTENSIONS }
            .mapTo(HashSet()) { it.absolutePath }
}

/**
 * The two stages of the scan: the paths the media library holds, the paths found on storage.
 */
class StepList(val indexed: ScanStage<Set<String>>, val found: ScanStage<Set<String>>)

/**
 * Every path to bring up to date: those the library holds (dropped when gone) and those found.
 */
fun pipelineOf(steps: StepList): Single<Set<String>> =
    Single.zip(steps.indexed.single, steps.found.single, BiFunction { indexed, found -> indexed + found })

/**
 * Brings the media library up to date for the paths: entries of missing files are dropped, the
 * other files are scanned; each scanned file counts as succeeded.
 */
class ScanAction(private val processor: ScanProcessor) : Function<Set<String>, Observable<ConstraintState>> {
    override fun apply(paths: Set<String>): Observable<ConstraintState> =
        processor.tagLoader.filterExisting(paths)
            .map { ConstraintState.CompleteState(it.count, emptyList(), it.names) }
}

/**
 * The scan's states: [pipeline] run on [scheduler], its paths handed to [action], the states
 * delivered on [mainTask].
 */
class ScanFlow(
    pipeline: Single<Set<String>>,
    action: ScanAction,
    scheduler: io.reactivex.Scheduler,
    mainTask: io.reactivex.Scheduler
) {
    val states: Observable<ConstraintState> = pipeline
        .subscribeOn(scheduler)
        .flatMapObservable(action)
        .observeOn(mainTask)
}

/**
 * The state a scan of the processor's folders starts in, before its paths are known: the
 * preparation.
 */
class ScanInit(processor: ScanProcessor) {
    val state: ConstraintState = ConstraintState.NoneState
}

/**
 * Runs the scan's work on [executor] at the given thread [priority].
 */
class ExecutorStep(private val executor: ExecutorService, private val priority: Int) {
    val scheduler = Schedulers.from(Executor { task ->
        executor.execute {
            Process.setThreadPriority(priority)
            task.run()
        }
    })
}

/**
 * Builds the scan's [Work] out of its flow.
 */
class ScanBuilder(private val flow: ScanFlow) {

    private var states: Observable<ConstraintState> = flow.states

    fun attach(init: ScanInit): ScanBuilder {
        states = states.startWith(init.state)
        return this
    }

    fun onStep(step: ExecutorStep): Work = Work(states.subscribeOn(step.scheduler))
}
