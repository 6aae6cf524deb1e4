/*
 * Adapts a ResultSupplier to Task, so running the task invokes the supplier.
 */
package app.core

class InvokeRunnable(private val function: ResultSupplier) : Task {

    override fun run() {
        function.invoke()
    }
}
