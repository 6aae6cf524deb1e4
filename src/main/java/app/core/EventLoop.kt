package app.core

internal abstract class EventLoop : BaseDispatcher() {
    /**
     * Unconfined uses add 1 shl 32 (4294967296), other uses add 1, so both counts share one Long.
     */
    private var useCount = 0L
    private var shutdownRequested = false
    private var queue: TaskQueue<EventTask<*>>? = null

    // unconfined uses are counted in the upper 32 bits
    private fun useCountDelta(unconfined: Boolean) =
        if (unconfined) 1L shl 32 else 1L

    /**
     * Runs the next queued task and returns `true`, or returns `false` if there is none.
     */
    fun processNextEvent(): Boolean {
        val queue = this.queue
        if (queue != null) {
            val head = queue.head
            var task: EventTask<*>? = null
            // Head equal to tail means the queue is empty.
            if (head != queue.tail) {
                val elements = queue.elements
                val element = elements[head]
                elements[head] = null
                // Masking with size - 1 wraps the index, which works only while the capacity is a
                // power of two; doubling keeps it one.
                queue.head = (head + 1) and (elements.size - 1)
                task = element as EventTask<*>
            }
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        // Shutdown runs only once the count drops to zero or below and a shutdown has been
        // requested.
        if (useCount > 0) return
        // shutdown with no use anymore
        if (shutdownRequested) shutdown()
    }

    /**
     * Enqueues a [task] for execution.
     */
    protected fun enqueue(task: EventTask<*>) {
        val queue = this.queue ?: TaskQueue<EventTask<*>>().also { this.queue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        // The tail reaching the head after an insert means every slot is full.
        if (queue.tail == queue.head) {
            // full: double the capacity and unwrap the ring buffer
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Copies head..end to the front, then 0..head after it; with size 4 and head 2, the
            // new array has size 8, head 0 and tail 4.
            elements.copyInto(newElements, startIndex = queue.head)
            elements.copyInto(newElements, destinationOffset = elements.size - queue.head, endIndex = queue.head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Hook called when the loop is no longer in use.
     */
    open fun shutdown() { }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        when {
            unconfined -> return
            else -> shutdownRequested = true
        }
    }
}
