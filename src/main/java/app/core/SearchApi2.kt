package app.core

internal interface SearchApi2 {

	/**
	 * The fixed query caps results at two songs; term comes from query.
	 */
	@RequestPath("search?entity=song&limit=2")
	fun searchSongs(@QueryParameter("term") query: String): ChangelogSource<SearchResponse3>
}
