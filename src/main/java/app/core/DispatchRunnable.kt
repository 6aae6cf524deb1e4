/*
 * When run, passes Root.ROOT to the held consumer target.
 */
package app.core

class DispatchRunnable(
    val target: Consumer2
) : Task {
    override fun run() {
        target.accept(Root.ROOT)
    }
}
