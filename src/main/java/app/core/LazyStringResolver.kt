/*
 * Lazily produces text by joining the current pattern value with TagField2's placeholders through
 * the resolver's formatter.
 */
package app.core

class LazyStringResolver(
    val source: BatchRenamingPattern,
    val resolver: ActionProcessor
) : LambdaBase(0), ResultSupplier {
    override fun invoke(): Any {
        return resolver.formatter.join(
            source.pattern.value,
            TagField2.placeholders
        )
    }
}
