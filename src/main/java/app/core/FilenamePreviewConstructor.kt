/*
 * Wraps a FilenameTagExtractingPreview in Outcome.Empty; an argument of any other type fails the
 * cast with an exception.
 */
package app.core

object FilenamePreviewConstructor : FunctionReference(
    1,
    Outcome.Empty::class.java,
    "<init>",
    "<init>(Lcom/evrizo/chuprin/tageditor/domain/tagextractor/model/FilenameTagExtractingPreview;)V",
    0
), UnaryFunction<Any?, Any?> {
    override operator fun invoke(preview : Any?) : Any = Outcome.Empty(preview as FilenameTagExtractingPreview)
}
