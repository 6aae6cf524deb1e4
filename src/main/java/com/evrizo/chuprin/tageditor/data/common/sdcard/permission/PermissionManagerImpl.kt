/*
 * Tracks whether the app can write to removable storage. A process-wide lifecycle observer pushes
 * a tick into a BehaviorSubject each time the app starts, and files() maps every tick to a
 * StoragePermissionState using the volume count and the stored tree URI. delete() persists a
 * granted tree URI in the preference store, which checkSdCardAccess() later reads back.
 * openStream() and exists() choose their check by API level: URI permission checks on newer
 * releases, direct writability probes on older ones.
 */
package com.evrizo.chuprin.tageditor.data.common.sdcard.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.DocumentsContract

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.core.FileStore
import app.core.Selection2
import app.core.SealedMarker
import app.core.Span
import app.core.StoragePermissionSettings
import app.core.StoragePermissionState
import app.core.StorageVolumeResolver
import app.core.UnitValue
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

import java.io.File
import java.io.FileOutputStream

internal class PermissionManagerImpl(
    private val context: Context,
    private val documentResolver: Span,
    private val storageVolumeResolver: StorageVolumeResolver,
    private val preferenceStore: StoragePermissionSettings
) : FileStore, DefaultLifecycleObserver {

    /**
     * Seeded with a value so a new collector of files() gets a state at once, without waiting for
     * the next start.
     */
    private val permissionSubject = BehaviorSubject.createDefault<UnitValue>(UnitValue)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // Makes files() recompute the state each time the app returns to the foreground, picking
        // up grants changed while it was away.
        permissionSubject.onNext(UnitValue)
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun files(): Flow<StoragePermissionState> = permissionSubject
        .map {
            when {
                // A single volume means only primary storage exists, so the stored URI is not
                // checked at all.
                storageVolumeResolver.storageVolumes.size == 1 -> StoragePermissionState.NO_SD_CARD
                checkSdCardAccess() is Selection2.NoSelection -> StoragePermissionState.GRANTED
                else ->
                    StoragePermissionState.NOT_GRANTED
            }
        }
        .asFlow()

    override fun delete(uriString: String) {
        try {
            val uri = Uri.parse(uriString)
            // Throws if the URI was not granted with persistable rights; the catch then skips
            // storing the string, so the preference only ever holds URIs whose permission was
            // taken.
            context.contentResolver
                .takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            preferenceStore.sdCardPermission = uriString
        } catch (exception: Throwable) {
            // Failures are logged only when a Timber tree is planted and are otherwise silent.
            if (Timber.treeCount() > 0) {
                Timber.e(exception, "An error occurred when granting permission to SD-card")
            }
        }
    }

    // Returns the document URIs that still need write access, or NoSelection when none is needed.
    override fun openStream(vararg files: File): Selection2 {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Files with no matching document are dropped, so they never count as needing
            // permission.
            val uris = files.mapNotNull { file ->
                documentResolver.findByPath(file.absolutePath)?.uri?.let { Uri.parse(it) }
            }
            val needsPermission: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.checkUriPermissions(
                    uris,
                    Process.myPid(),
                    Process.myUid(),
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                ).any { it == PackageManager.PERMISSION_DENIED }
            } else {
                uris.any {
                    isUriPermissionDenied(it)
                }
            }
            // The list holds every resolved URI, not only the denied ones.
            return if (needsPermission) Selection2.ListSelection(uris.map { it.toString() }) else Selection2.NoSelection
        } else {
            // If any file is not writable, the result comes from the stored SD-card grant instead
            // of from the files themselves.
            val hasWritableFiles = files.all {
                it.isWritableFile()
            }
            return if (hasWritableFiles) Selection2.NoSelection else checkSdCardAccess()
        }

    }

    // True when write access to the file still has to be granted.
    override fun exists(file: File): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A path with no document gives false, meaning no grant is requested for it.
            documentResolver.findByPath(file.absolutePath)?.let {
                isUriPermissionDenied(Uri.parse(it.uri))
            } ?: false
        } else {
            !file.isWritableFile()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    private fun File.isWritableFile(): Boolean = try {
        if (isFile) {
            // Appending and closing proves write access without truncating the file; directories
            // skip this and rely on canWrite().
            FileOutputStream(this, true).close()
        }
        exists() && canWrite()
    } catch (exception: Throwable) {
        false
    }

    private fun checkSdCardAccess(): Selection2 {
        val storagePermission = preferenceStore.sdCardPermission
        // Lets callers tell the cases apart: Unit means no grant was ever stored, while Nothing
        // means a stored grant is no longer writable.
        return if (storagePermission.isEmpty()) {
            Selection2.ItemSelection(SealedMarker.Unit)
        } else {
            val hasSdCardAccess = try {
                val sdCardUri = Uri.parse(storagePermission)
                // Resolves the tree URI to its root document; a non-tree URI makes
                // getTreeDocumentId throw, which counts as no access.
                val documentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(
                    sdCardUri,
                    DocumentsContract.getTreeDocumentId(sdCardUri)
                )
                DocumentFile.fromSingleUri(context, documentUriUsingTree)
                    ?.canWrite() == true
            } catch (exception: Throwable) {
                false
            }

            if (hasSdCardAccess) Selection2.NoSelection else Selection2.ItemSelection(
                SealedMarker.Nothing
            )
        }
    }

    /**
     * Checks only the write flag, for this process's pid and uid.
     */
    private fun isUriPermissionDenied(uri: Uri): Boolean = context
        .checkUriPermission(
            uri,
            Process.myPid(),
            Process.myUid(),
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        ) == PackageManager.PERMISSION_DENIED
}
