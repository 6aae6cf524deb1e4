/*
 * Lazy value for concurrent reads. Racing threads may each run the initializer, but a
 * compare-and-set through UPDATER publishes only the first result, and every caller then returns
 * that one.
 */
package app.core

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LazyValue<out T>(@Volatile private var initializer: (() -> T)?) : Lazy<T>, Serializable {

    // Field name is looked up by UPDATER
    @Volatile private var ua185vu0OsgqBH4Y: Any? = UninitializedValue

    override val value: T
        get() {
            // Fast path: once set, the field never goes back to UninitializedValue, so no locking
            // is needed.
            val currentValue = ua185vu0OsgqBH4Y
            if (currentValue !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }

            // A null initializer means a value was already published, so the final read returns
            // it.
            val initializerValue = initializer
            if (initializerValue != null) {
                val typedValue = initializerValue()
                // The winner clears the initializer so its captured state can be collected. A
                // loser leaves the loop once the field holds the winner's value.
                do {
                    if (UPDATER.compareAndSet(this, UninitializedValue, typedValue)) {
                        initializer = null
                        return typedValue
                    }
                } while (UPDATER.get(this) === UninitializedValue)
            }

            @Suppress("UNCHECKED_CAST")
            return ua185vu0OsgqBH4Y as T
        }

    override fun isInitialized(): Boolean = ua185vu0OsgqBH4Y !== UninitializedValue
    override fun toString(): String = if (ua185vu0OsgqBH4Y !== UninitializedValue)
        value.toString() else "Lazy value not initialized yet."

    private companion object {

        /**
         * newUpdater needs this string to match the volatile field's name exactly; otherwise it
         * throws when the companion initializes.
         */
        private val UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LazyValue::class.java,
            Any::class.java,
            "ua185vu0OsgqBH4Y"
        )
    }
}
