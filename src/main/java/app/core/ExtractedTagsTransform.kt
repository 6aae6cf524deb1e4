/*
 * Turns filename-extraction previews into a flow that writes tags. Previews with tags become
 * update data keyed by path, and a later duplicate path replaces an earlier one. The tag-editing
 * source is then peeked by a map consumer and followed by a tags-updating step, both given the
 * same map, with results delivered on the UI scheduler.
 */
package app.core

class ExtractedTagsTransform constructor(
    val source: RequestParts,
    val callback: Consumer2,
    val state: ExtractingTagsFromFilenameState,
) : Transform2<List<Item>,
        Flow> {
    override fun apply(input: List<Item>): Flow {
        // Only previews that actually extracted some tags, keyed by their file path
        val validItems = input
            .mapNotNull { item -> (item as? ExtractedTagsPreview)?.takeIf { !it.extractedTags.isNullOrEmpty() } }
            .associateBy({ it.absolutePath }, { TagsUpdatingData(it.extractedTags, null) })
        // With no usable previews, report failure and return an empty flow.
        if (validItems.isEmpty()) {
            callback.accept(SearchResult.Failed.instance)
            return EmptyFlow.INSTANCE
        }

        return PeekFlow(
            source.promise.get(HomeAlbumsType.TAG_EDITING),
            MapConsumer(this, validItems),
            FlowFunctions.DEFAULT_CONSUMER,
            FlowFunctions.DEFAULT_CONSUMER,
            FlowFunctions.DEFAULT_ACTION,
            FlowFunctions.DEFAULT_ACTION,
            FlowFunctions.DEFAULT_ACTION,
        ).then(TagsUpdatingStep(this, validItems))
            .withScheduler(UiScheduler.INSTANCE)
    }
}
