/*
 * Adapts a ResultSupplier to a Task, invoking it on each run.
 */
package app.core

class InvokeRunnable2(val action: ResultSupplier) : Task {
    override fun run() {
        action.invoke()
    }
}
