/*
 * A Retrofit search endpoint that passes the query as term, with entity and limit fixed.
 */
package app.core

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi2 {

	@GET("search?entity=song&limit=2")
	fun searchSongs(@Query("term") query: String): Single<SearchResponse3>
}
