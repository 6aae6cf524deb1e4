/*
 * Fetches the owning fragment's component holder on each call and returns what its renaming
 * component provides.
 */
package app.core

class BatchRenamingComponentProvider(
    val owner: BatchRenamingFragment2.ViewModelLazyInit,
) : LambdaBase(0), ResultSupplier<Any?> {

    override fun invoke(): Any? {
        return (owner.fragment
            .qhn9OdVXYb as BatchRenamingComponentHolder)
            .renamingComponent()
            .provide()
    }
}
