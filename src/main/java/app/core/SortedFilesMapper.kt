/*
 * Keeps only the folder nodes from the input collection and sorts them by filename in ascending
 * order with the sorter's file sorter.
 */
package app.core

class SortedFilesMapper<T, R>(private val sorter: ValuePair) : Transform2 {

    override fun invoke(input: Any?): Any? {

        return sorter.fileSorter.sort(
                (input as Collection<*>).filterIsInstance<FileNode.FolderNode>(),
                PageToken.Sorting(SortKey.FILENAME, SortOrder.ASCENDING))
    }
}
