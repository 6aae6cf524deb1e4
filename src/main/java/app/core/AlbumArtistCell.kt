package app.core

data class AlbumArtistCell(val artistId: Long, val artistName: String?, val artistImage: ArtistImage?, val transitionName: String?) :
    TagValue<Any?> {
    /**
     * Mirrors artistName, so value is null when the name is absent.
     */
    val stableId: String? = artistName

    override val value: Any? get() = stableId
}
