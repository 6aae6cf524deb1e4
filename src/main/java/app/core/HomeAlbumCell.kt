package app.core

data class HomeAlbumCell(
	val albumId: Long,
	val albumName: String,
	val artistName: String?,
	val album: Album,
	val coverArt: CoverArt?,
	val transitionName: String,
) : TagValue<Long>,
	DurationProvider,
	Labeled,
	Timestamped,
	Identifiable {

	override fun getName(): SelectionType = SelectionType.Albums(album)

	override val value = albumId
	override fun millis() = albumId
	override val durationMillis = albumId
	/**
	 * First character of albumName, or an empty string when albumName is empty, so never null.
	 */
	override val label: String = albumName.firstOrNull()?.toString().orEmpty()
}
