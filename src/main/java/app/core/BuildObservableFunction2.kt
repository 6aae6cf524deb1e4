/*
 * Wraps a FoldersListBuilder as a one-argument function, so invoking it with a FilePathSegment
 * returns observeFoldersList for that segment.
 */
package app.core

class BuildObservableFunction2(builder: FoldersListBuilder) :
    FunctionReference(1, builder, FoldersListBuilder::class.java, "buildObservable", "buildObservable(Lcom/evrizo/chuprin/tageditor/domain/files/model/FilePathSegment;)Lio/reactivex/Observable;", 0),
    UnaryFunction {
    override fun invoke(p1: Any?): Any {
        // Throws ClassCastException when the argument is not a FilePathSegment.
        val segment: FilePathSegment = p1 as FilePathSegment
        return (receiver as FoldersListBuilder).observeFoldersList(segment)
    }
}
