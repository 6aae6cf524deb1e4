/*
 * Immutable album entry for an artist, which exposes its album id as the value, a
 * SelectionType.Albums wrapper as the key and a string-derived hash. Equality and hashing cover
 * the six constructor fields, so two cells match exactly when every field matches.
 */
package app.core

class ArtistAlbumCell(
    val albumId: Long,
    val year: String?,
    val albumName: String?,
    val album: Album?,
    val coverArt: FileReference?,
    val transitionName: String?
) : TagValue, TransitionSource, Identifiable {
    private val albumHash: Long
    val albumKey = albumId
    val albumRef = SelectionType.Albums(album)

    init {
        // The hash comes from the text "<id>_album", so an albumId of 5 hashes the string
        // "5_album", widened to Long.
        this.albumHash = "${albumId}_album".hashCode().toLong()
    }

    override fun getAlbumHash(): Long = albumHash

    override fun getKey(): SelectionType = albumRef

    override fun getValue(): Any = albumKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArtistAlbumCell) return false
        val cell = other as ArtistAlbumCell
        // The derived fields are left out of the comparison because they come from albumId and
        // album, which are already compared.
        return this.albumId == cell.albumId &&
                this.year == cell.year &&
                this.albumName == cell.albumName &&
                this.album == cell.album &&
                this.coverArt == cell.coverArt &&
                this.transitionName == cell.transitionName
    }

    /**
     * The 64-bit id is folded to 32 bits by xoring its high and low halves, then each nullable
     * field is mixed in with a multiplier of 31, counting null as 0.
     */
    override fun hashCode(): Int {
        val l = this.albumId
        var result = (l xor (l ushr 32)).toInt()
        result = result * 31 + (this.year?.hashCode() ?: 0)
        result = result * 31 + (this.albumName?.hashCode() ?: 0)
        result = result * 31 + (this.album?.hashCode() ?: 0)
        result = result * 31 + (this.coverArt?.hashCode() ?: 0)
        result = result * 31 + (this.transitionName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ArtistAlbumCell(albumId=${this.albumId}, year=${this.year}, albumName=${this.albumName}, album=${this.album}, coverArt=${this.coverArt}, transitionName=${this.transitionName})"
    }
}
