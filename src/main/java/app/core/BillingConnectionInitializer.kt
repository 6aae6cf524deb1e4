/*
 * Starts a billing connection task for an application Context and reports the outcome to a
 * ConnectCallback. Each connect call keeps its listener in pendingWaiters under lock until the
 * task completes, and the listener then removes itself. An error is reported with its message and
 * mapped source; success passes the BillingInstance on.
 */
package app.core

import android.content.Context

class BillingConnectionInitializer : ConnectionSetup {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingWaiters = ArrayList<TaskListener<BillingInstance>>()

    override fun connect(usingApplication: Context, callback: ConnectCallback) {
        val task = TaskSource(usingApplication).createTask()

        val taskListener: TaskListener<BillingInstance> = object : TaskListener<BillingInstance> {
            override fun onComplete(result: TaskResult<BillingInstance>) {
                synchronized(lock) { pendingWaiters.remove(this) }
                if (result.isError()) {
                    val err = result.error!!
                    val message = err.message

                    // Error code 1 maps to APP and 2 to DEVELOPER; any other code maps to UNKNOWN.
                    val errorSource: ErrorSource = when (err.code) {
                        1 -> ErrorSource.APP
                        2 -> ErrorSource.DEVELOPER
                        else -> ErrorSource.UNKNOWN
                    }

                    callback.onError(message, errorSource)
                } else {
                    val billingInstance = result.value()

                    callback.onConnected(billingInstance)
                }
            }
        }

        // The listener is registered here before it is attached, so a task that completes at once
        // still finds it to remove.
        synchronized(lock) { pendingWaiters.add(taskListener) }
        task.addListener(taskListener)
    }
}
