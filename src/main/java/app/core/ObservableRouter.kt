/*
 * Holds a file deleter and a route listener. The companion's route picks which of the two handles
 * a list of items grouped under a Boolean key.
 */
package app.core

class ObservableRouter(
    val fileStore: FileStore,
    val fileDeleter: FileDeleter,
    val listener: RouteListener
) {

    companion object {

        fun route(
            router: ObservableRouter,
            map: Map<Boolean, List<*>>,
            useDeleter: Boolean
        ): Flow<*> {
            var list: List<*>?
            list = map[useDeleter]
            // A missing key is treated the same as an empty list.
            if (list == null) {
                list = EmptyLists.EMPTY
            }
            val result: Flow<*>
            // An empty list never reaches either handler and yields an ErrorSource built from the
            // fallback value.
            if (list.isEmpty()) {
                val empty = Vocabulary.EMPTY
                val fallback = Vocabulary.FALLBACK
                val fallbackValue = Vocabulary.FALLBACK
                result = ErrorSource(fallbackValue)
            } else {
                if (useDeleter) list.size else list.size
                // For example, with useDeleter true and a map of {true=[a,b]}, the deleter looks
                // up [a,b]. With useDeleter false and no false key, the result is the error
                // source.
                result = if (useDeleter) router.fileDeleter.lookup(list) else router.listener.lookup(list)
            }
            return result
        }

    }

}
