/*
 * Declares query search, current, streamed and recent FolderNode lists, selected FileData entries,
 * and vocabulary previews built from files or tags.
 */
package app.core

interface TagSearchDataSource {
    fun search(query: String): Flow<List<FileNode.FileData>>
    val currentTags: List<FileNode.FolderNode>
    val tagsFlow: ChangelogSource<List<FileNode.FolderNode>>
    val recentTags: ChangelogSource<List<FileNode.FolderNode>>

    fun previewFiles(files: List<ItemHandle>): Flow<Vocabulary>

    val selectedTags: List<FileNode.FileData>

    fun previewTags(tags: List<FileNode.FileData>): Flow<Vocabulary>
}
