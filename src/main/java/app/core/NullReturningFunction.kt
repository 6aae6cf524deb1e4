/*
 * Casts its argument to Lifecycle, which throws for any other type, and always returns null.
 */
package app.core

import androidx.lifecycle.Lifecycle

object NullReturningFunction : UnaryFunction<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        o as Lifecycle
        return null
    }
}
