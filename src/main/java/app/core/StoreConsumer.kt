/*
 * Casts each event to ActionEvent, so other types throw, then sends Connection(2) to the store's
 * state sink.
 */
package app.core

class StoreConsumer<T>(@JvmField val dependencies: AlbumScreenDependencies) : Consumer2<Any> {

    override fun accept(event: Any) {
        (event as ActionEvent)
        dependencies.store.getStateSink().send(Connection(2))
    }
}
