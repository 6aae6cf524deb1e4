/*
 * Builds PatternIterable sequences from a seed and transform, from varargs or from a single
 * iterator, and also caches or flattens them. Empty inputs map to the shared EmptySequence rather
 * than a new object.
 */
package app.core

open class ObservableFactory : BaseObservableFactory() {

    object ObservableIteratorFunction : (PatternIterable<*>) -> Iterator<*> {

        override fun invoke(t: PatternIterable<*>): Iterator<*> {
            return t.iterator()
        }
    }

    companion object {

        @JvmStatic
        fun <T : Any> deferredValue(
            seed: T?,
            transform: (T) -> T?
        ): PatternIterable<T> {
            return if (seed == null) EmptySequence as PatternIterable<T> else DeferredSequence(
                { seed },
                transform
            )
        }

        @JvmStatic
        fun <T : Any> cache(ju: PatternIterable<T>): PatternIterable<T> {
            // Already-cached input comes back as is, so repeated calls do not stack wrappers.
            return when (ju) {
                is CachedPatternIterable -> ju
                else -> CachedPatternIterable(ju)
            }
        }

        @JvmStatic
        fun <T : Any> of(vararg ts: T): PatternIterable<T> {
            return if (ts.isEmpty()) EmptySequence as PatternIterable<T> else ArraySequences.asSequence(
                ts
            )
        }

        @JvmStatic
        fun <T> flatten(ju: PatternIterable<out PatternIterable<T>>): PatternIterable<T> {
            val f = ObservableIteratorFunction
            val fi: FlatteningIterable<T>
            // A MappingIterable is unpacked into its source and transform so the flattening
            // applies the mapping itself instead of iterating a wrapper; other input uses the
            // identity transform.
            fi = when (ju) {
                is MappingIterable -> FlatteningIterable(ju.source, ju.transform, f)
                else -> FlatteningIterable(ju, IdentityTransform, f)
            }
            return fi
        }

        @JvmStatic
        fun <T : Any> fromIterator(source: Iterator<T>): PatternIterable<T> {
            return cache(object : PatternIterable<T> {
                override fun iterator(): Iterator<T> {
                    // Every call hands back the same source iterator, so the uncached wrapper
                    // yields its elements only once.
                    return source
                }
            })
        }
    }
}
