/*
 * Keeps the media store in line with the file system: paths whose files are gone have their audio
 * entries deleted, and the rest go to the media scanner. filterExisting does the check inside a
 * Single, then ScanMapper turns the surviving list into a single EMPTY state or an observable that
 * scans on the io scheduler, with ScanListener getting the emitter and path count.
 * deleteMissingFiles blocks until that stream terminates and ignores every emitted state.
 */
package app.core

import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File

class MediaCleaner(val context: Context) : MissingFileDeleter {

    // Drops media store entries of missing files, rescans the remaining ones and waits until that is done.
    override fun deleteMissingFiles(vararg path: String) {
        // toSet drops duplicate paths, so each file is checked and scanned once.
        filterExisting(path.toSet())
            .ignoreElements()
            .blockingAwait()
    }

    override fun filterExisting(paths: Set<String>): Observable<ItemListState> =
        Single
            .fromCallable {
                // This runs on the subscribing thread, because subscribeOn(io) is applied only to
                // the inner scan observable.
                paths
                    .filter { filePath ->
                        val exists = File(filePath).exists()
                        if (!exists) {
                            // A failed delete never stops the filtering.
                            try {
                                context.contentResolver.delete(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    "_data=?",
                                    arrayOf(filePath)
                                )
                            } catch (e: Throwable) {
                            }
                        }
                        exists
                    }
            }
            .flatMapObservable(ScanMapper())

    private inner class ScanMapper : Function<List<String>, Observable<ItemListState>> {
        override fun apply(paths: List<String>): Observable<ItemListState> =
            when {
                // With no existing files the scanner is never started; one EMPTY state is emitted
                // and the stream completes.
                paths.isEmpty() -> Observable.just(ItemListState.EMPTY)
                else                     -> Observable.create(ScanOnSubscribe(context, paths.toTypedArray()))
                    .subscribeOn(Schedulers.io())
            }
    }

    class ScanOnSubscribe(
        val context: Context,
        val paths: Array<String>
    ) : ObservableOnSubscribe<ItemListState> {
        override fun subscribe(emitter: ObservableEmitter<ItemListState>) {
            val listener = ScanListener(emitter, paths.size)
            MediaScannerConnection.scanFile(
                context,
                paths,
                null,
                listener
            )
        }
    }
}
