/*
 * Lists the device's storage volumes as folder nodes, computed once on first access and cached. On
 * Android R and later it reads each volume's directory from the public API; on older versions it
 * calls StorageVolume methods through reflection and keeps only mounted volumes. Either way only
 * paths that are existing directories are kept, and a null StorageManager yields an empty list.
 */
package app.core

import android.os.Build
import android.os.storage.StorageManager
import java.io.File
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import timber.log.Timber

class StorageVolumeResolver(val storageManager: StorageManager?) {

    /**
     * Initialized once by lazy, so volumes mounted or removed later are not reflected until a new
     * resolver is built.
     */
    val storageVolumes: List<FileNode.FolderNode> by lazy {
        VolumesInitializer()() as List<FileNode.FolderNode>
    }


    private inner class VolumesInitializer : Lambda<Any>(0), ResultSupplier<Any> {
        override fun invoke(): Any {
            return storageManager?.let { manager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Volumes whose directory is null are skipped, and so are paths that do not
                    // exist as directories.
                    manager.storageVolumes
                        .mapNotNull { it.directory?.absolutePath }
                        .mapNotNull { folder -> File(folder).takeIf { file -> file.isDirectory }?.let { FileNode.FolderNode(it) } }
                } else {
                    try {
                        val storageVolumeClazz: Class<*> =
                            Class.forName("android.os.storage.StorageVolume")
                        val getVolumeListMethod: Method =
                            manager::class.java.getMethod("getVolumeList")
                        val getPath: Method = storageVolumeClazz.getMethod("getPath")
                        val getState: Method = storageVolumeClazz.getMethod("getState")
                        // excludes unmounted volumes (e.g. sd card is not inserted)
                        getVolumeListMethod.invoke(manager).let { result ->
                            (0 until java.lang.reflect.Array.getLength(result)).map {
                                // The volume list comes back as an untyped array object, so its
                                // length and elements are read through java.lang.reflect.Array.
                                java.lang.reflect.Array.get(
                                    result,
                                    it
                                )
                            }
                                .mapNotNull {
                                    // Any state other than the string "mounted", and any path
                                    // result that is not a String, drops that volume.
                                    if (getState.invoke(it) as? String == "mounted") {
                                        getPath.invoke(it) as? String
                                    } else null
                                }
                                .map(::File)
                                .filter(File::isDirectory)
                                .mapNotNull { FileNode.FolderNode(it) }
                        }
                    } catch (e: Throwable) {
                        // Any failure in the reflection path yields an empty list. It is logged
                        // only when Timber has trees.
                        if (Timber.treeCount() > 0) {
                            Timber.e(e, "An error occurred during retrieving all storages")
                        }
                        emptyList()
                    }
                }
            }.orEmpty()
        }
    }
}
