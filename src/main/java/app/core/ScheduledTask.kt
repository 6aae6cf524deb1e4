/*
 * Task holding a nano-time delay and context that runs a Runnable and closes the context
 * afterwards, even when the Runnable throws.
 */
package app.core

class ScheduledTask(
        @JvmField val runnable: Runnable,
        delayNanoTime: Long,
        taskContext: NodeFinder
) : BaseTask(delayNanoTime, taskContext) {

    override fun run() {
        try {
            runnable.run()
        } finally {
            context.close()
        }
    }

    override fun toString(): String {
        return "Task[${runnable.simpleClassName()}@${runnable.identityHex()}, $host, $context]"
    }
}
