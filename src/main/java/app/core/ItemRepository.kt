/*
 * Declares item lookups by query and over all items, mostly as Flow results.
 */
package app.core

interface ItemRepository {
    fun findById(id: ItemQuery): BooleanResult<UnitValue>

    fun findByQuery(id: ItemQuery): Flow<Item?>

    fun findAll(): Flow<Item?>
}
