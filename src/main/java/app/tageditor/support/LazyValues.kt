package app.tageditor.support

/**
 * A value made on first use, from any thread, once.
 */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)
