/*
 * Fetches the given items from the repository's source only when invoked, chaining the result
 * through a SourceWrapper built on this object.
 */
package app.core

class DeferredLoad(
    val repository: ItemRepository,
    private val items: List<Any?>
) : LambdaBase(0), ResultSupplier<Single<List<Any?>>> {

    override operator fun invoke(): Single<List<Any?>> {
        return repository.source.fetch(items)
            .then(SourceWrapper(this))
    }
}
