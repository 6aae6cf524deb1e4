/*
 * Merges two Vocabulary values, passing the source version's size.
 */
package app.core

class SizedMerger<T1, T2, R>(val source: VersionHolder) : BinaryMerger {
    override fun merge(o1: Any?, o2: Any?): Any =
        (o1 as Vocabulary).merge(source.version.size, o2 as Vocabulary)
}
