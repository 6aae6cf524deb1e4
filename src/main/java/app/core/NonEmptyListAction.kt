/*
 * Sends each non-empty visited list, wrapped in an IndexedValueWrapper, to the action logger's
 * channel and returns the shared empty result.
 */
package app.core

class NonEmptyListAction<T, R>(val action: ActionProcessor) : ItemVisitor {
    override fun visit(items: Any?): EmptyResult =
        (items as List<*>).let { list ->
            if (list.isNotEmpty()) {
                action.logger.channel.send(IndexedValueWrapper(list))
            }
            EmptyResult.instance
        }
}
