package app.core

/**
 * A lock and unlock pair; neither method reports success or failure.
 */
interface Lockable {
    fun lock()
    fun unlock()
}
