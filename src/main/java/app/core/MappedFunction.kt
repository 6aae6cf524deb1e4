/*
 * Turns a visited list into a ListSequence, or searches the fallback repository when the list is
 * empty.
 */
package app.core

class MappedFunction<T, R>(private val fallback: TagRepository3, private val key: Registry.Filtered) :
    ItemVisitor {
    override fun visit(item: Any?): Any = (item as List<AnnotatedItem>).let {
        if (it.isEmpty()) fallback.search(key.request) else ListSequence(item)
    }
}
