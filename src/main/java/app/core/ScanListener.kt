package app.core

import android.media.MediaScannerConnection
import android.net.Uri
import io.reactivex.ObservableEmitter

/** [MediaScannerConnection.OnScanCompletedListener] that emits the paths scanned so far
 * and completes once [total] files have been scanned */
internal class ScanListener(private val emitter: ObservableEmitter<ItemListState>, private val total: Int) : MediaScannerConnection.OnScanCompletedListener {

    private val files = mutableListOf<String>()

    override fun onScanCompleted(path: String?, uri: Uri?) {
        emitter.also {
            // Once disposed, later callbacks are neither recorded nor emitted.
            if (it.isDisposed) {
                return
            }
            files.add(path.orEmpty())
            it.onNext(ItemListState(total, files))
            // Null paths still count, so this completes on the total-th callback and never
            // completes if fewer arrive.
            if (files.size == total) {
                it.onComplete()
            }
        }
    }
}
