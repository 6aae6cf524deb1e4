/*
 * Builds a Pair from a FilenameTagPattern and TagValueTransformingOptions, with the arguments kept
 * in the order they were passed.
 */
package app.core

object PairFactory3: BinaryFunction<FilenameTagPattern, TagValueTransformingOptions, Pair<FilenameTagPattern, TagValueTransformingOptions>> {
    override fun invoke(p1: FilenameTagPattern, p2: TagValueTransformingOptions): Pair<FilenameTagPattern, TagValueTransformingOptions> {
        return Pair(p1, p2)
    }
}
