/*
 * Loads data from the loader's source using its sourcePath, parses it with ProtobufReader and maps
 * it through ExceptionMapper. Only the ChangelogEntry values are passed on as an Observable.
 */
package app.core

class ViewModelSingleChain(private val loader: CachingLoader) : ResultSupplier {

    override operator fun invoke() =
        loader.source.get()
                .load { loader.sourcePath(it) }
                .map(ProtobufReader.instance())
                .mapOptional(ExceptionMapper)
                .toObservable()
                .ofType(ChangelogEntry::class.java)
}
