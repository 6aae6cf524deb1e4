/*
 * Contract for deleting paths, checking file existence, observing files as a flow, and opening
 * streams.
 */
package app.core

import java.io.File
import kotlinx.coroutines.flow.Flow

interface FileStore {
    fun delete(path: String)
    fun files(): Flow<StoragePermissionState>
    fun exists(file: File): Boolean
    fun openStream(vararg files: File): Selection2
}
