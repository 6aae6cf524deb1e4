package app.core

object ThreadLocalRegistry {

	@JvmField
	val threadLocal = ThreadLocal<ThreadLoop>()

	/**
	 * Returns the loop bound to the calling thread, creating and storing one on first use.
	 */
	@JvmStatic
	fun current(): ThreadLoop {
		var eventLoopImpl: ThreadLoop
		val threadLocal = threadLocal
		val eventLoopImpl2 = threadLocal.get()
		if (eventLoopImpl2 === null) {
			// The new loop wraps the calling thread and is stored for later calls on the same
			// thread.
			eventLoopImpl = ThreadWrapper(Thread.currentThread())
			threadLocal.set(eventLoopImpl)
		} else {
			eventLoopImpl = eventLoopImpl2
		}
		return eventLoopImpl
	}
}
