/*
 * Maps a boxed, possibly null RenamingPattern. A present pattern is combined with each latest
 * value observed from upstream.scheduler into pairs, while null yields an ErrorSource of a pair of
 * null and Limits.Unbounded.
 */
package app.core

class ValueMapper2<T, R>(
    val upstream: Dependencies
) : ItemVisitor {

    override fun transform(o: Any): Any {
        val homeServer = (o as ValueBox<*>).value as RenamingPattern?
        return if (homeServer != null) {
            Flow.combineLatest(
                ErrorSource(homeServer),
                upstream.scheduler.observe()
            ) { pattern, limits ->
                Pair(pattern, limits)
            }
        } else {
            ErrorSource(Pair(homeServer, Limits.Unbounded))
        }
    }
}
