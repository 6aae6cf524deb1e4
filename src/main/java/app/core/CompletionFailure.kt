package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletionFailure(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    // Changed only through HANDLED, which finds this field by its name.
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    override fun toString(): String = "${this::class.java.simpleName}[$cause]"

    companion object {
        /**
         * JvmField exposes the updater as a plain static field rather than through a getter.
         */
        @JvmField
        val HANDLED: AtomicIntegerFieldUpdater<CompletionFailure> =
            AtomicIntegerFieldUpdater.newUpdater(CompletionFailure::class.java, "_handled")
    }
}
