/*
 * Exposes the Outcome4.Ready constructor as a one-argument function, wrapping batch renaming file
 * previews in a Ready outcome.
 */
package app.core

object PreviewsConstructor : FunctionReference(
    1,
    Outcome4.Ready::class.java,
    "<init>",
    "<init>(Lcom/example/app/tageditor/domain/renaming/model/BatchRenamingFilePreviews;)V",
    0
), UnaryFunction<BatchRenamingFilePreviews, Outcome4.Ready> {
    override operator fun invoke(inner: BatchRenamingFilePreviews): Outcome4.Ready =
        Outcome4.Ready(inner)
}
