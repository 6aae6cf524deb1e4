/*
 * Base for named jobs whose subclasses compute a duration; lastRun starts at -1.
 */
package app.core

abstract class TimedJob(
    val name: String,
    val enabled: Boolean = true
) {
    var parent: JobGroup? = null

    var lastRun: Long = -1L

    abstract fun computeDuration(): Long

    override fun toString(): String {
        return name
    }
}
