/*
 * Runs the wrapped action when executed; every value of kind leads to the same call.
 */
package app.core

class ActionRunnable(
    val action: ResultSupplier,
    val kind: Int
) : Task {
    override fun run() {
        when (kind) {
            0 -> action()
            1 -> action()
            else -> action()
        }
    }
}
