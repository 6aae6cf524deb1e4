package app.core

import android.os.Looper
import android.os.MessageQueue

class IdleTask(val action: ResultSupplier<*>) : Runnable
{
    override fun run()
    {
        // Uses the calling thread's queue, so run must execute on a Looper thread.
        val messageQueue = Looper.myQueue()
        messageQueue.addIdleHandler(object : MessageQueue.IdleHandler
        {
            override fun queueIdle(): Boolean
            {
                action.invoke()
                // Returning false removes the handler, so action runs once on the next idle.
                return false
            }
        })
    }
}
