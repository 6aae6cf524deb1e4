/*
 * Builds a new ListQueryRequest on every call from the stored sort key and the clamped limits.
 */
package app.core

internal class ListQueryProvider constructor(private val sortOrder: SortKey,
                                             private val queryParams: Limits) : ResultSupplier {

    override fun invoke(): ListQueryRequest {
        // queryParams must be Limits.Clamped, or this cast throws ClassCastException.
        val (sort, params) = sortOrder to queryParams as Limits.Clamped
        val add = ListQueryRequest(params.key.toString(), params.indexes, sort)
        return add
    }

}
