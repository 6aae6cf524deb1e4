/*
 * States a resource can take: two standalone singletons, a Success branch and an Error branch,
 * each mixing singleton cases with cases that carry a value, and two top-level cases that carry a
 * value. Because the hierarchy is sealed, a when over Resource can cover every case without an
 * else.
 */
package app.core

sealed class Resource {

    object Initial : Resource()

    object Closed : Resource()

    sealed class Success : Resource() {

        object Empty : Success()

        object Pending : Success()

        object Idle : Success()

        class Loaded(val value: LoadedContent) : Success()

        class Named(val value: NamedContent) : Success()

        class TaggedList(val value: ItemList<TaggedItem>) : Success()

        class TitledList(val value: ItemList<TitledItem>) : Success()

        /**
         * Pair and Tuple carry the same PairContent type, so only the subclass tells them apart;
         * inside Success this name hides kotlin.Pair.
         */
        class Pair(val value: PairContent) : Success()

        class Tuple(val value: PairContent) : Success()

        class Other(val value: OtherContent) : Success()

        class Action(
            val value: ActionContent
        ) : Success()
    }

    sealed class Error : Resource() {

        object Loading : Error()

        /**
         * Failure carries only a message string, unlike the other Error cases, which wrap a typed
         * value.
         */
        class Failure(val message: String) : Error()

        class Cancelled(val value: CancellationCause) : Error()

        class Tagged(val value: TaggedError) : Error()

        class Wrapped(val value: WrappedError) : Error()

        class Selection(val value: SelectionError) : Error()
    }

    class Data(val data: DataContent) : Resource()

    class Message(val text: String) : Resource()
}
