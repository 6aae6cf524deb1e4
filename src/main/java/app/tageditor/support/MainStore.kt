package app.tageditor.support

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.core.ConstraintState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The main activity's store. An intent that opens a music file (the rule of
 * `app.core.IntentUriMapper`: VIEW or SEND with no type or an audio type; the data URI, else the
 * first clip item) is resolved to the file's path (as `app.core.DocumentPathResolver` does) and
 * emitted as [MainEvent.Track.Open] with the editor's arguments from [trackArgs], or as
 * [MainEvent.Track.ReadFailed] when the URI gives no path. The batch operations' progress, from
 * [operationStates], goes to [batchOperationResultState] until [release].
 */
class MainStore(
    private val contentResolver: ContentResolver,
    operationStates: Observable<ConstraintState>,
    private val trackArgs: (String) -> Parcelable
) {

    val events = MutableLiveData<MainEvent>()

    val batchOperationResultState = MutableLiveData<BatchOperationResultState>()

    private val operations: Disposable = operationStates
        .ofType(ConstraintState.CompleteState::class.java)
        .subscribe { state ->
            val succeeded = state.countUpperBounds()
            val failed = state.countLowerBounds()
            batchOperationResultState.postValue(
                if (state.isComplete()) BatchOperationResultState.Finished(state.argCount, succeeded, failed)
                else BatchOperationResultState.Progress(state.argCount, succeeded, failed)
            )
        }

    fun release() {
        operations.dispose()
    }

    fun dispatch(action: MainAction) {
        when (action) {
            is MainAction.HandleIntent -> {
                // Intents that name no music file (the launcher's) are not for this store.
                val uri = action.intent.audioUri() ?: return
                val path = pathOf(uri)
                events.value = if (path.isNullOrEmpty()) MainEvent.Track.ReadFailed else MainEvent.Track.Open(trackArgs(path))
            }
        }
    }

    private fun Intent.audioUri(): Uri? {
        if (action != Intent.ACTION_VIEW && action != Intent.ACTION_SEND) return null
        val mimeType = type
        if (mimeType != null && !mimeType.startsWith("audio/")) return null
        return data ?: clipData?.let { clip -> if (clip.itemCount > 0) clip.getItemAt(0).uri else null }
    }

    private fun pathOf(uri: Uri): String? = when {
        uri.authority == "com.android.externalstorage.documents" -> {
            // "primary:Music/a.mp3" is a file on the primary external storage.
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            if (parts.size == 2 && parts[0].equals("primary", true)) {
                Environment.getExternalStorageDirectory().absolutePath + "/" + parts[1]
            } else null
        }
        uri.authority == "com.android.providers.media.documents" -> {
            // "audio:42" is the media library's audio item 42.
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            if (parts.size == 2 && parts[0] == "audio") {
                queryPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + "=?", arrayOf(parts[1]))
            } else null
        }
        uri.scheme.equals("content", true) -> queryPath(uri, null, null)
        uri.scheme.equals("file", true) -> uri.path
        else -> null
    }

    private fun queryPath(uri: Uri, selection: String?, args: Array<String>?): String? =
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
