/*
 * Answers item queries by narrowing the holder's shared event stream to ItemEvent instances, then
 * filtering those by an id or query matcher.
 */
package app.core

class ItemRepositoryImpl constructor(
    val holder: SubjectHolder
) : ItemRepository {

    /**
     * Takes the first event matching the id through FirstElement and maps that result with
     * ToUnitMapper.
     */
    override fun findById(id: ItemQuery): BooleanResult<UnitValue> {
        val source = findAll()
        val filtered = FilteredFlow(source, IdMatcher(id))
        val first = FirstElement(filtered)
        val mapper = ToUnitMapper
        return MappedResult(first, mapper)
    }

    /**
     * Returns every item event that matches the query, not just the first.
     */
    override fun findByQuery(query: ItemQuery): Flow<ItemEvent> {
        val source = findAll()
        return FilteredFlow(source, QueryMatcher(query))
    }

    override fun findAll(): Flow<ItemEvent> {
        // Keep only the item events of the shared stream
        return holder.source
            .filter(Predicates.InstanceOf(ItemEvent::class.java))
            .cast(ItemEvent::class.java)
    }

}
