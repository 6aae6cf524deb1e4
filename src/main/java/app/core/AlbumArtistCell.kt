package app.core

data class AlbumArtistCell(val artistId: Long, val artistName: String?, val artistImage: ArtistImage?, val transitionName: String?) :
    TagValue {
    /**
     * Mirrors artistName, so getValue is null when the name is absent.
     */
    val stableId: String? = artistName

    override fun getValue(): Any? = stableId
}
