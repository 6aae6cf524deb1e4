package app.core

import java.util.Collections

/**
 * Loads the tags of [tagName] from [source] and combines them with the values derived from [fields].
 */
class TagLoadAction(
        @JvmField val tagName: String,
        @JvmField val fields: TagFieldsProvider,
        @JvmField val source: TagLoader
) : NoArgFunction {

    override fun invoke(): Any? {
        // The lookup takes a list, so the single tag name is wrapped in a one-element list.
        val loaded = source.lookupTags(Collections.singletonList(tagName))
                .discNumber()
                .transform(TagSelectors.FIRST)
        val completeness = fields.source.completenessScore(tagName)
        val formatter = SourceFunction(SourceAdapter(fields.source), 1)
        val derived = DerivedStream(completeness, TagFactories.EMPTY_TAG_FACTORY, formatter)
        // Emits the loaded tags together with the derived values, which first pass through
        // ResultConverter.
        return ReactiveStream.combine(loaded, derived.transform(ConverterFunction(ResultConverter.INSTANCE, 5)))
    }
}
