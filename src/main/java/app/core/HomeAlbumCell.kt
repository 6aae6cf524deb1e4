package app.core

data class HomeAlbumCell(
	val albumId: Long,
	override val albumName: String,
	val artistName: String?,
	val album: Album,
	val coverArt: CoverArt?,
	val transitionName: String,
) : TagValue,
	Identifiable,
	DurationProvider,
	Labeled,
	Timestamped {

	override val value = albumId
	override val millis = albumId
	override val durationMillis = albumId
	override val transitionKeys = TransitionKeys.Albums(album)
	/**
	 * First character of albumName, or an empty string when firstCharOrNull returns null, so never
	 * null.
	 */
	override val label: String = firstCharOrNull(albumName)?.toString().orEmpty()
}
