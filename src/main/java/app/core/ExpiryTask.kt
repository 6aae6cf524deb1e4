/*
 * Timed job that reports its key as expired to the cache listener, then drops it from the cache's
 * pending keys.
 */
package app.core

internal class ExpiryTask(
    label: String,
    autoCancel: Boolean,
    name: String,
    isActive: Boolean,
    private val cache: ExpiryCache,
    private val key: Int,
    private val callback: ExpiryCallback,
) : TimedJob(name, isActive) {

    override fun computeDuration(): Long {
        cache.listener.onExpired(key, callback)
        // Only the removal holds the cache lock; the listener runs before it, unlocked.
        synchronized(cache) {
            cache.pendingKeys.remove(key)
        }
        return -1L
    }
}
