package app.core

/**
 * Genre list is read once from the database and mapped on first access.
 */
class GenreRepository(
    private val database: GenreDatabase
) : GenreProvider {
    private val genres by lazy {
        ChangelogSourceWrapper(database.getGenres().mapList { it.asExternalModel() })
    }

    override val tagListFlow: ChangelogSource<List<Genre>>
        get() = genres
}
