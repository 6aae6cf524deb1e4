/*
 * Finds storage volumes with too little free space for the given files and returns them as tagged
 * entries, or an empty result when there are none. check walks each path, and scanFile and
 * addIfLowSpace add to one shared warning list. addIfLowSpace skips any root already in that list.
 */
package app.core

import android.annotation.SuppressLint
import android.os.StatFs
import java.io.File

@SuppressLint("UsableSpace")
class LowStorageChecker(
    private val volumes: StorageVolumeResolver,
    private val fileSource: FileStore,
) : StorageCheck {

    fun addIfLowSpace(minNeeded: Long, root: String, list: MutableList<TaggedName>) {
        // Each root is reported at most once, and the first free-space figure recorded for it is
        // kept.
        if (list.any { it.label == root }) return
        // If StatFs throws for the root, nothing is added for it.
        val available = runCatching {
            val stats = StatFs(root)
            stats.availableBlocksLong * stats.blockSizeLong
        }.getOrNull() ?: return
        // For a 100 MB file the volume is flagged when less than 250 MB is free, and the
        // comparison is done in Float.
        if (available < minNeeded * 2.5F) {
            list.add(TaggedName(available, root))
        }
    }

    fun scanFile(abs: String, list: MutableList<TaggedName>) {
        // The first volume whose path is a prefix of the file path is used; a file on no known
        // volume adds nothing.
        val fileSysRoot = volumes.storageVolumes.firstOrNull { abs.startsWith(it.path) }
            ?.path ?: return
        // File.length returns 0 for a missing file, so that volume is then flagged only if its
        // free space is below zero.
        val size = File(abs).length()
        addIfLowSpace(size, fileSysRoot, list)
    }

    override fun check(instanceUris: Collection<String>): LoadResult {
        val warn = mutableListOf<TaggedName>()
        instanceUris.forEach {
            val reference = File(it)
            if (fileSource.exists(reference)) {
                // an existing file is also checked against the first volume it does not lie on
                val otherRoot = volumes.storageVolumes.firstOrNull { volume -> !it.startsWith(volume.path) }?.path
                if (otherRoot != null) {
                    addIfLowSpace(File(it).length(), otherRoot, warn)
                }
            }
            scanFile(it, warn)
        }
        // An empty warning list becomes LoadResult.Empty rather than an empty Loaded.
        return warn.takeIf { it.isNotEmpty() }
            ?.let { LoadResult.Loaded(items = it) }
            ?: LoadResult.Empty
    }
}
