/*
 * Keeps renaming patterns in the database as PurchaseTypeInfo rows that hold value and popularity.
 * On read, the rows go back through the pattern factory, either once or as a stream.
 */
package app.core

class RenamingPatternRepository(
        val database: Database
) : TagEditRepository {
    override fun insertTag(pattern: RenamingPattern): Completable = database.insertTypeCompletable(PurchaseTypeInfo(pattern.value, pattern.popularity))

    override fun insertTags(tags: List<RenamingPattern>): Completable = database.insertTypesCompletable(tags.map { PurchaseTypeInfo(it.value, it.popularity) })

    override fun getPatterns(): ChangelogSource<List<RenamingPattern>> = database.getTypesSingle().map(::mapList)

    override fun observeTagsStream(): Flow<List<RenamingPattern>> = database.observeTypesStream().map(::mapList)

    /**
     * Only the pattern value goes to the database here, so popularity is not updated.
     */
    override fun updateTag(pattern: RenamingPattern): Completable = database.updateNameCompletable(pattern.value)

    // Entries the factory rejects are skipped
    private fun mapList(list: List<PurchaseTypeInfo>): List<RenamingPattern> = list.mapNotNull {
        // The stored typeName and code become the factory's two arguments, in that order.
        RenamingPattern.FACTORY.create(it.typeName, it.code)
    }
}
