/*
 * Casts each value to Throwable? and then only signals the error tracker.
 */
package app.core

object ErrorConsumer : Consumer2 {
    override fun accept(r: Any?) {
        r as Throwable?
        ErrorTracker.onError()
    }
}
