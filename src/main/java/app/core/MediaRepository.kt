/*
 * Data source built from the media provider, storage volumes and the folder whitelist setting.
 * File lists come from provider rows and keep only paths that exist and are not directories,
 * wrapped as FileNode.FileItem. Folder lists come from storage volumes or from the whitelist,
 * which keeps only directories. Preview methods each build a deferred stream from a supplier, then
 * flatMap it through a mapper given the same inputs.
 */
package app.core

import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import java.util.concurrent.Callable

class MediaRepository(
    val context: ObservableRouter,
    val store: TypeArgumentMapper,
    val provider: MediaProvider,
    val volumesSupplier: StorageVolumeResolver,
    val settings: FolderWhitelistSettings
) : TagSearchDataSource {

    /**
     * Turns a set of path strings into folder nodes and drops paths that are not directories. The
     * input must be a Set<String>, or the cast fails.
     */
    object SetToFoldersMapper : ItemVisitor {
        override fun apply(`object`: Any?): Any {
            return (`object` as Set<String>).asSequence()
                .map(::File)
                .filter { it.isDirectory }
                .map { FileNode.Folder(it) }
                .toList()
        }
    }

    object ListToFoldersMapper : ItemVisitor {
        override fun apply(`object`: Any?): Any {
            // Keeps rows whose path exists and is not a directory. This is the rule
            // getSelectedTags uses, but without its format filter.
            return (`object` as List<PathRow>)
                .map { File(it.path).takeUnless(File::isDirectory)?.takeIf(File::exists) }
                .mapNotNull { it?.let { file -> FileNode.FileItem(file) } }
        }
    }

    override fun previewTags(uris: List<FileNode.FileItem>): EventStream<Vocabulary> {
        return DeferredEventStream(TagVocabularySupplier(context, uris))
            .flatMap(TagVocabularyMapper(context, uris), false, Int.MAX_VALUE)
    }

    override fun previewFiles(uris: List<FileEntry>): EventStream<Vocabulary> {
        return DeferredEventStream(FileVocabularySupplier(store, uris))
            .flatMap(FileVocabularyMapper(store, uris), false, Int.MAX_VALUE)
    }

    override fun getSelectedTags(): List<FileNode.FileItem> {
        val rows = with(provider) {
            helper.data(
                UriRequest.Batch(
                    uri = MediaProvider.uri
                ),
                fileFromCursor.toFun1()
            )
        }
        // The existence and directory checks run before FormatFilter, so FileTypes.of only sees
        // existing regular files.
        return rows
            .mapNotNull { File(it.path).takeUnless(File::isDirectory)?.takeIf(File::exists) }
            .map { FileNode.FileItem(it) }
            .filter { FormatFilter.instance.accepts(FileTypes.of(it.file)) }
    }

    override fun getCurrentTags(): List<FileNode.Folder> {
        return volumesSupplier.storageVolumes
    }

    /**
     * Each value from the observed whitelist is mapped through SetToFoldersMapper into existing
     * folders.
     */
    override fun getRecentTags(): ChangelogSource<List<FileNode.Folder>> {
        return settings
            .foldersWhitelist
            .observe()
            .map(SetToFoldersMapper)
    }

    override fun getTagsFlow(): ChangelogSource<List<FileNode.Folder>> {
        // Wraps getCurrentTags in a Callable, so the volume list is read whenever the source
        // invokes it.
        return CallableChangelogSource(Callable { getCurrentTags() })
    }

    override fun search(query: String): EventStream<List<FileNode.FileItem>> {
        return with(provider) {
            helper.query(
                    UriRequest.Batch(
                        uri = MediaProvider.uri,
                        selection = "${MediaStore.MediaColumns.DATA} LIKE ? AND ${FileColumns.MEDIA_TYPE} == ${FileColumns.MEDIA_TYPE_AUDIO}",
                        args = listOf("%$query%")
                    ),
                    fileFromCursor.toFun1()
                )
                .map(ListToFoldersMapper)
        }
    }
}
