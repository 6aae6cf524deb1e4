/*
 * Accepts items whose constructor's declaration descriptor is a TypeAlias or TypeParameter; a null
 * descriptor fails.
 */
package app.core

internal object MediaItemFilter : UnaryFunction<MediaItem, Boolean> {
   override operator fun invoke(item: MediaItem) = item.getConstructor().getDeclarationDescriptor().let {it != null && (it is TypeAlias || it is TypeParameter)}
}
