package app.tageditor.support

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.core.FolderWhitelistSettings
import app.core.MissingFileDeleter
import app.core.PreferenceStore
import app.core.StorageVolumeResolver
import io.reactivex.Single
import java.io.File

/**
 * The music scan's sources: [store] reads what the media library holds, [executor] gives the
 * folders to look for music in (the whitelisted folders, or every storage volume when none is
 * whitelisted); [finder] and [tagLoader] do the work of the steps.
 */
class ScanProcessor(
    val finder: StorageVolumeResolver,
    val context: Context,
    val tagLoader: MissingFileDeleter,
    val settings: PreferenceStore
) {

    val store = LibraryStore()

    val executor = FolderSource()

    inner class LibraryStore {
        /**
         * The music entries of the media library, with their paths.
         */
        fun loadItems(): ScanStage<Cursor> = ScanStage(Single.fromCallable {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns.DATA),
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                null
            )
        })
    }

    inner class FolderSource {
        fun onSetup(): ScanStage<List<File>> = ScanStage(Single.fromCallable {
            val whitelist = FolderWhitelistSettings(settings).foldersWhitelist.value
            if (whitelist.isNotEmpty()) {
                whitelist.map(::File)
            } else {
                finder.storageVolumes.map { it.folder }
            }
        })
    }
}
