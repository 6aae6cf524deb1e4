/*
 * Home-screen artist cell whose list id and value both come from artistId, and whose label is the
 * artist name's first character.
 */
package app.core

data class HomeArtistCell
constructor(
    val artistId: Long,
    val caption: String,
    val artistName: String,
    val artist: Artist,
    val artistImage: ArtistImage,
    val transitionName: String,
) : TagValue<Long>, Labeled, Timestamped {

    val listId: Long get() = artistId

    override val value: Long get() = artistId
    override fun millis(): Long = artistId

    // Empty when artistName is empty; "Zed" gives "Z".
    val initial: String = artistName.firstOrNull()?.toString() ?: ""

    override val label: String get() = initial
}
