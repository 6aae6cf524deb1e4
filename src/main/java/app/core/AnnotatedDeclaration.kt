/*
 * Sealed hierarchy whose one subtype bundles annotations with an artist and its image.
 */
package app.core

sealed class AnnotatedDeclaration {

    class AnnotatedDeclarationImpl(
        val annotations: List<Item>,
        val artistImage: ArtistImage,
        val artist: Artist
    ) : AnnotatedDeclaration()
}
