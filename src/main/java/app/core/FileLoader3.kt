/*
 * Turns a list of paths into a flow of ConstraintState. PathsCallable maps the paths to FileItem
 * nodes, and the file store is asked what those files select. The anonymous transform then emits a
 * single bound or names state, or, when nothing is selected, a stream of tag previews.
 */
package app.core

import java.io.File
import java.util.concurrent.Callable

class FileLoader3(
    private val scanner: TagSearchDataSource,
    private val resolver: CoverArtSource,
    private val fileStore: FileStore,
) {

    fun loadFiles(paths: List<String>): Flow<ConstraintState> {
        return CallableFlow(PathsCallable(paths))
            .flatMap(object : Transform2 {
                override fun transform(value: Any?): Any? {
                    // Unchecked cast; the value comes from PathsCallable, which returns a List of
                    // FileItem.
                    val items = value as List<FileNode>
                    val selection = fileStore.openStream(
                        *items.map { it.file }.toTypedArray()
                    )
                    // Item and list selections emit one state each. Only an empty selection scans
                    // tags.
                    val flow: Flow<ConstraintState> = when (selection) {
                        is Selection2.ItemSelection -> {
                            val bound = ConstraintState.BoundState(item = selection.item)
                            JustFlow(bound)
                        }

                        is Selection2.ListSelection -> {
                            val names =
                                ConstraintState.NamesState(items = selection.items)
                            JustFlow(names)
                        }
                        Selection2.NoSelection -> {
                            val preview = scanner.previewTags(items)
                            // Preview results are mapped and then buffered with the input file
                            // count as the first argument.
                            preview.map(ArityDispatchFunction(BatchProgressGetter2.INSTANCE, 18))
                                .buffer(BufferOperator(items.size, ScannerSource(this@FileLoader3)))
                        }
                    }
                    return flow
                }
            }, false, Int.MAX_VALUE)
    }

    /**
     * Builds one FileItem per path, in input order; an empty path list yields an empty list.
     */
    private class PathsCallable(private val paths: List<String>) :
        Callable<Any?> {

        override fun call(): Any? {
            return paths.map { path -> FileNode.FileItem(javaFile = File(path)) }
        }

    }


}
