/*
 * When run, it sends a RenamingPatternAddedEvent carrying the given source through the host
 * component's repository event channel.
 */
package app.core

class NavigateRunnable constructor(
    val host: RenamingBinding,
    val message: RenamingPatternAddedEvent.RenamingSource
) : Task {
    override fun run() {
        host.component.repository.events.send(
            event = RenamingPatternAddedEvent(source = message)
        )
    }
}
