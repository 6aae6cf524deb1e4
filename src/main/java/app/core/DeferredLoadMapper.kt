/*
 * Stores a visited list through the repository's dao, maps the result with an indexed mapper, then
 * buffers it into entries sized to the list.
 */
package app.core

class DeferredLoadMapper<T, R>(
    val deferredLoad: DeferredLoad,
) : ItemVisitor {
    override fun visit(items: Any?): Any =
        (items as List<*>)
            .let { list ->
                deferredLoad.repository.dao.put(list)
                    .transform(IndexedMapper(ListTransforms.instance, 14))
                    .lift(
                        BufferOperator(list.size, EntryCreator(deferredLoad.repository))
                    )
            }
}
