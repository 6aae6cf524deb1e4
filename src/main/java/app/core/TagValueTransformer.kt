/*
 * Combines the screen's case and word separator flows into one stream of
 * TagValueTransformingOptions, built through a constructor reference.
 */
package app.core

class TagValueTransformer(val source: RenamingScreenState) {
    /**
     * Constructor reference whose invoke builds options from a case and a word separator, taken in
     * that order.
     */
    object TagValueTransformingOptionsConstructor : MethodReference(2, TagValueTransformingOptions::class.java, "<init>", "<init>(Lcom/evrizo/chuprin/tageditor/domain/common/transformer/TagValueTransformingOptions\$Case;Lcom/evrizo/chuprin/tageditor/domain/common/transformer/TagValueTransformingOptions\$WordSeparator;)V", 0), BinaryFunction<TagValueTransformingOptions.Case, TagValueTransformingOptions.WordSeparator, TagValueTransformingOptions> {
        override fun invoke(caseTransform: TagValueTransformingOptions.Case, wordSep: TagValueTransformingOptions.WordSeparator): TagValueTransformingOptions {
            return TagValueTransformingOptions(caseTransform, wordSep)
        }
    }

    /**
     * Each flow's value is read at call time, so the combined stream uses the flows the state
     * holds when this method is called.
     */
    fun createTransformingTask(): EventStream<TagValueTransformingOptions> {
        val caseFlow = source.caseFlow.value
        val wordSeparatorFlow = source.wordSeparatorFlow.value
        return EventStream.combineLatest(caseFlow, wordSeparatorFlow, FlowCombiner(TagValueTransformingOptionsConstructor, 3))
    }
}
