/*
 * Reads the artistImage property of an ArtistInfoState receiver as a property reference. A null
 * receiver, or one of any other type, makes the cast throw.
 */
package app.core

object ArtistImageProperty: PropertyReference1(
    ArtistInfoState::class.java,
    "artistImage",
    "getArtistImage()Lcom/evrizo/chuprin/tageditor/app/common/glide/artist/ArtistImage;",
    0
) {
    override fun get(receiver: Any?)
            = (receiver as ArtistInfoState).artistImage
}
