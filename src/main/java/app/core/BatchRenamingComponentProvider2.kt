/*
 * Gets a view model by casting the host fragment's qhn9OdVXYb to a batch-renaming component
 * holder.
 */
package app.core

import androidx.fragment.app.Fragment

class BatchRenamingComponentProvider2(
    val host: ViewModelFactoryLambda
) : ResultSupplier {
    override fun invoke(): Any? {
        val fragment: Fragment = host.fragment
        // The cast throws ClassCastException when qhn9OdVXYb is not a
        // BatchRenamingComponentHolder.
        return (fragment.qhn9OdVXYb as BatchRenamingComponentHolder).batchRenamingComponent().viewModel()
    }
}
