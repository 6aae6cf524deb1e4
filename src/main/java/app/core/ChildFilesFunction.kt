/*
 * Wraps a FileTree as a single-argument function that returns the child files of a path segment.
 */
package app.core

/**
 * Bound reference to [FileTree.getChildFiles].
 */
class ChildFilesFunction(
        fileTree: FileTree
) : MethodReference(
        1,
        fileTree,
        FileTree::class.java,
        "getChildFiles",
        "getChildFiles(Lcom/evrizo/chuprin/tageditor/domain/files/model/FilePathSegment;)Ljava/util/Collection;",
        0
), SingleArgFunction {

    /**
     * The argument is cast to FilePathSegment, so any other value makes the call fail.
     */
    override fun invoke(segment: Any?): Any? =
            (boundReceiver as FileTree).getChildFiles(segment as FilePathSegment)
}
