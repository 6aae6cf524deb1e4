/*
 * Searches tag matches by title, artist and album together, or by title alone.
 */
package app.core

import io.reactivex.Single

interface TagSearchApi {
	fun searchTags(title: String, artist: String, album: String): Single<List<TagMatch>>
	fun searchTitle(title: String): Single<List<TagMatch>>
}
