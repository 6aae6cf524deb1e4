/*
 * Runs Bootstrap initialization as a task and does nothing else.
 */
package app.core

object TaskRunner2 : Task {
    override fun run() {
        Bootstrap.initialize()
    }
}
