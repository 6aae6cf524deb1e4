/*
 * A ThreadHolder that always reports the thread given at construction.
 */
package app.core

class ThreadWrapper constructor(val thread: Thread) : ThreadHolder() {
    override fun currentThread() = thread
}
