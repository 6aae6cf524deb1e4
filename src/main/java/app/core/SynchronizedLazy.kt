/*
 * Lazy value computed once: reads check a volatile cache and take the lock only while it still
 * holds the LazyFactory.NULL sentinel, then the initializer runs and is released.
 */
package app.core

import java.io.Serializable

class SynchronizedLazy<out T>(private var initializer: (() -> T)?, lock: Any? = null) : Lazy<T>, Serializable {

    @Volatile
    private var cachedValue: Any? = LazyFactory.NULL

    // Monitor guarding initialization; the instance itself is used
    private val lock = this

    override val value: T
        get() {
            val cachedValue = cachedValue
            if (cachedValue !== LazyFactory.NULL) {
                return cachedValue as T
            }

            // Double-checked: another thread may have initialized the value meanwhile
            return synchronized(lock) {
                if (this.cachedValue === LazyFactory.NULL) {
                    // If the initializer throws, the sentinel and initializer both stay, so the
                    // next access retries.
                    this.cachedValue = initializer!!.invoke()
                    initializer = null
                }
                this.cachedValue as T
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== LazyFactory.NULL

    /**
     * Reads value only once initialized, so printing never triggers initialization.
     */
    override fun toString(): String =
        if (this.cachedValue !== LazyFactory.NULL) value.toString() else "Lazy value not initialized yet."
}
