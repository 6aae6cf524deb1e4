/*
 * A Task whose run does nothing, for callers that need a task but have no work to do.
 */
package app.core

object NoOpTask : Task {

    override fun run() = Unit
}
