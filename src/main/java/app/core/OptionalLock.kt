package app.core

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * lock() and unlock() delegate directly, so callers must pair them. With bit 0 set, the given lock
 * is ignored.
 */
open class OptionalLock(
    lock: Lock,
    types: Int
) : Lockable {
    @JvmField
    val lock: Lock

    init {
        // Bit 0 of types requests a fresh lock instead of the given one
        if ((types and 1) != 0) {
            this.lock = ReentrantLock()
        } else {
            this.lock = lock
        }
    }

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
