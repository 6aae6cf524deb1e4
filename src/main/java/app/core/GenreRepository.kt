/*
 * Serves the database's genres, mapped to external models, as one Single.
 */
package app.core

import io.reactivex.Single

class GenreRepository(
    private val database: GenreDatabase
) : TagListFlowProvider {
    /**
     * Lazy plus cache() lets every subscriber share a single query and mapping.
     */
    private val genres by lazy {
        database.getGenres().map { list -> list.map { it.asExternalModel() } }.cache()
    }

    override fun tagListFlow(): Single<List<Genre2>> = genres
}
