/*
 * Returns false only when the shared counter reads 2 before it is incremented.
 */
package app.core

import java.util.concurrent.atomic.AtomicLong

class RetryPredicate<T>(val attempts: AtomicLong) : Condition<Throwable> {
    override fun test(t: Throwable): Boolean =
            attempts.getAndIncrement() != 2L
}
