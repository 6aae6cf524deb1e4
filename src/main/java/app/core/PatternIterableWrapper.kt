/*
 * Exposes a PatternIterable as a Kotlin Iterable by delegating iterator creation.
 */
package app.core

internal class PatternIterableWrapper(
    val source: PatternIterable<FlushableReducer?>
) : Iterable<FlushableReducer?> {

    override fun iterator(): Iterator<FlushableReducer?> {
        return source.iterator()
    }
}
