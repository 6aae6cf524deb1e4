package app.core

interface TagSearchApi {
	/**
	 * Matches on title, artist and album. searchTitle below uses the title alone.
	 */
	fun searchTags(title: String, artist: String, album: String): ChangelogSource<List<TagMatch>>
	fun searchTitle(title: String): ChangelogSource<List<TagMatch>>
}
