/*
 * Returns a value kept in an activity-scoped ViewModel, so the factory runs only when that
 * activity has no holder yet.
 */
package app.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelLazy(
    private val activity: HostActivity?,
    private val factory: ResultSupplier<Any>
) : ResultSupplier<Any?> {
    override fun invoke(): Any? {
        // The cast fails if activity is null or is not an AppCompatActivity.
        val holder = ViewModelProvider(
            activity as AppCompatActivity,
            SupplierViewModelFactory { ValueHolderViewModel(factory.invoke()) }
        ).get(ValueHolderViewModel::class.java)
        return holder.value
    }
}
