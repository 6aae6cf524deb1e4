/*
 * Task whose run sends a Refresh tag event to its target consumer.
 */
package app.core

class Dispatcher(val target: Consumer2) : Task {
    override fun run() {
        target.accept(TagEvent.Refresh)
    }
}
