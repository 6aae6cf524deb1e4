/*
 * Decides whether files can be written and reports SD-card permission status. A file is first
 * tested directly, and if that fails the saved tree URI is checked through the Storage Access
 * Framework. observePermissionStatus maps each emission of a state subject to a status, reading
 * the storages again each time. persistSdCardPermission takes a persistable grant and saves the
 * URI that later checks read. The manager registers itself with the app lifecycle when built and
 * clears the subject in onDestroy.
 */
package com.evrizo.chuprin.tageditor.data.common.sdcard.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import fcku.AppLifecycleOwner
import fcku.LifecycleObserver
import fcku.LifecycleOwner
import fcku.Logger
import fcku.Observable
import fcku.PermissionError
import fcku.PermissionState
import fcku.PermissionStatus
import fcku.PermissionStoreKey
import fcku.SdCardPermissionDataSource
import fcku.SdCardPermissionManager
import fcku.SdCardTreeAccessChecker
import fcku.StateSubject
import fcku.StoragesDataSource
import java.io.File
import java.io.FileOutputStream

internal class SdCardPermissionManagerImpl internal constructor(
    private val context: Context,
    private val storagesDataSource: StoragesDataSource,
    private val sdCardPermissionDataSource: SdCardPermissionDataSource
) : SdCardPermissionManager, LifecycleObserver {

    private val permissionStore: StateSubject<PermissionStoreKey> =
        StateSubject.of(PermissionStoreKey.PERMISSION_STORE)

    init {
        // Registering at construction means onDestroy is called from the app lifecycle without any
        // caller wiring it up.
        AppLifecycleOwner.instance.lifecycle.register(this)
    }

    override fun isNotWritable(file: File): Boolean {
        return !isFileWritable(file)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        permissionStore.clear(PermissionStoreKey.PERMISSION_STORE)
    }

    override fun persistSdCardPermission(sdCardTreeUri: String) {
        try {
            val sdCardUri = Uri.parse(sdCardTreeUri)
            val contentResolver = context.contentResolver
            // Asks for both read and write grants. The URI is saved only if this call returns, so
            // a failed grant keeps the previously saved URI.
            contentResolver.takePersistableUriPermission(
                sdCardUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            sdCardPermissionDataSource.sdCardTreeUri = sdCardTreeUri
        } catch (t: Throwable) {
            // The failure is logged only when Logger reports at least one tree; otherwise it is
            // swallowed.
            if (Logger.treeCount() > 0) {
                Logger.tree.error(t, "An error occurred when granting permission to SD-card")
            }
        }
    }

    override fun observePermissionStatus(): Observable<PermissionStatus> {
        return permissionStore
            .map { permissionKey ->
                val storages = storagesDataSource.getStorages()
                // Exactly one storage gives NO_SD_CARD without checking the saved URI. Zero
                // storages, or two or more, fall through to the permission check.
                when {
                    storages.size == 1 -> PermissionStatus.NO_SD_CARD
                    getPermissionState() is PermissionState.Granted -> PermissionStatus.GRANTED
                    else -> PermissionStatus.NOT_GRANTED
                }
            }
            .asObservable()
    }

    override fun checkFilesWritable(vararg files: File): PermissionState {
        var isWritable = true
        // Stops at the first file that is not writable. With no files passed, the result is
        // Granted.
        for (file in files) {
            if (!isFileWritable(file)) {
                isWritable = false
                break
            }
        }
        return if (isWritable) {
            PermissionState.Granted
        } else {
            getPermissionState()
        }
    }

    private fun getPermissionState(): PermissionState {
        val uriString = sdCardPermissionDataSource.sdCardTreeUri
        // An empty saved URI gives EmptyUriError without parsing or probing anything.
        return if (uriString.isEmpty()) {
            PermissionState.Failed(PermissionError.EmptyUriError)
        } else {
            val sdCardUri = Uri.parse(uriString)
            // Any exception while resolving the tree document id or probing access counts as not
            // accessible, which gives InvalidTreeUriError.
            val isAccessible = try {
                val treeDocId = DocumentsContract.getTreeDocumentId(sdCardUri)
                val buildSdCardTreeUri =
                    DocumentsContract.buildDocumentUriUsingTree(sdCardUri, treeDocId)
                val checkersExecutor = SdCardTreeAccessChecker(null, context, buildSdCardTreeUri)
                checkersExecutor.canAccess()
            } catch (t: Throwable) {
                false
            }

            if (isAccessible) {
                PermissionState.Granted
            } else {
                PermissionState.Failed(PermissionError.InvalidTreeUriError)
            }
        }
    }

    private fun isFileWritable(file: File): Boolean {
        return try {
            // Opening in append mode verifies real write access without changing the file
            if (file.isFile) {
                FileOutputStream(file, true).close()
            }
            // Directories skip the open step and rely only on exists and canWrite. A missing file
            // returns false.
            file.exists() && file.canWrite()
        } catch (t: Throwable) {
            false
        }
    }
}
