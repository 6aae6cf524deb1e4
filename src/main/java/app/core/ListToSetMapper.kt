package app.core

class ListToSetMapper<T, R>(val mapper: AlbumScreenDependencies) : Transform2 {

    /**
     * Duplicates across the inner lists collapse before lookup. Input that is not a List throws
     * ClassCastException.
     */
    override fun transform(input: Any): Any = (input as List<List<T>>).flatten().toSet().let { mapper.repository.lookup(it) }
}
