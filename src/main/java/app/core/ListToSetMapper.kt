/*
 * Flattens a list of lists into a set, which drops duplicates, then passes that set to the
 * mapper's repository lookup.
 */
package app.core

class ListToSetMapper<T, R>(val mapper: AlbumScreenDependencies) : Transform2<Any, Any> {

    override fun apply(input: Any): Any = (input as List<List<T>>).flatten().toSet().let { mapper.repository.lookup(it) }
}
