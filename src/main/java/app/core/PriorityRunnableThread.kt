/*
 * Runs a task on a new thread after lowering that thread to background priority.
 */
package app.core

import android.os.Process

class PriorityRunnableThread(val task: Runnable) : Thread() {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        task.run()
    }
}
