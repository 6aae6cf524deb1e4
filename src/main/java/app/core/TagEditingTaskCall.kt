/*
 * Returns the store's tag flow mapped through ListWrapperFactory3, wrapped in a FunctionAdapter2.
 */
package app.core

class TagEditingTaskCall(val repository: TagEditRepository) : ResultSupplier {
    override fun invoke(): Any {
        return repository.getStore().tagFlow.map(FunctionAdapter2(ListWrapperFactory3.INSTANCE, 4))
    }
}
