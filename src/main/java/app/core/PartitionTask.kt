/*
 * Callable that splits file items by whether the router's filter accepts each item's file.
 */
package app.core

import app.core.FileTree.FileItem
import java.util.concurrent.Callable

internal class PartitionTask<out V>(
    private val predicate: ObservableRouter,
    private val items: List<FileItem>,
) : Callable<Map<Boolean, List<FileItem>>> {

    /**
     * groupBy only makes keys that have items, so if all pass there is no false key, and an empty
     * list gives an empty map.
     */
    override fun call(): Map<Boolean, List<FileItem>> =
        items.groupBy { predicate.filter.test(it.file) }
}
