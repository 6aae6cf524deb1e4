/*
 * Timed job that asks the owner's job queue to cancel one task and reports a successful cancel as
 * CANCEL.
 */
package app.core

import java.io.IOException

class CancelRequestTask(
    ignoredName: String,
    ignoredFlag: Boolean,
    name: String,
    flag: Boolean,
    val owner: TaskManager,
    val taskId: Int,
    val requestType: TaskRequest,
    val priority: Int,
    val cancelOnFail: Boolean
) : TimedJob(name, flag) {
    override fun computeDuration(): Long {
        try {
            val cancelled = owner.jobs.tryCancel(taskId, requestType, priority, cancelOnFail)
            if (cancelled) owner.events.onCancelled(taskId, TaskStatus.CANCEL)

            // With cancelOnFail set, the id leaves the pending set even when the cancel was
            // refused. Removal holds the owner's lock.
            if (cancelled || cancelOnFail) {
                synchronized(owner) {
                    owner.pending.remove(taskId)
                }
            }
        } catch (e: IOException) {}
        // The result is -1 on every path, including a swallowed IOException.
        return -1
    }
}
