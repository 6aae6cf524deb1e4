/*
 * Gathers the tags a tag group shows, and cuts a flat snapshot value list into per-group slices.
 * collectTags puts the group's own tags first and then items from its enclosing nodes.
 * buildTagSlice follows the withDefaults chain, and each group takes as many values as it has
 * tags.
 */
package app.core

/**
 * Collects the tag items of a [TagGroup] together with the items of its enclosing nodes.
 */
object TagFieldsResolver {

    @JvmStatic
    fun collectTags(group: TagGroup): List<TagItem> {
        val listOfTags = group.tags()
        // With no parent group and no items node as defaults, the group's own tags are returned
        // unchanged.
        if (!group.hasParentGroup() && group.withDefaults() !is ItemsNode) {
            return listOfTags
        }
        // Enclosing nodes, without the group itself.
        val ancestors = SequenceOps.skip(NodeSequences.walk(group, NextNodeFunction.INSTANCE), 1)
        // Skipped item nodes are left out, and every other items node becomes one TagItemGroup.
        val allItems = SequenceOps.toList(
                SequenceOps.map(
                        SequenceOps.filter(PredicateSequence(ancestors) { it is ItemsNode }) { it !is SkippedNode }
                ) { TagItemGroup((it as ItemsNode).items()) }
        )
        var container: ContainerNode? = null
        // A second walk runs here, and only the nearest enclosing container adds items.
        for (node in SequenceOps.skip(NodeSequences.walk(group, NextNodeFunction.INSTANCE), 1)) {
            if (node is ContainerNode) {
                container = node
                break
            }
        }
        val wrappedItems = container?.content()?.items() ?: emptyList()
        if (allItems.isEmpty() && wrappedItems.isEmpty()) {
            return group.tags()
        }
        // For example, 3 own tags, two items nodes and a container with 2 items give 7 entries,
        // and the last 4 each carry the count 3.
        return listOfTags + (allItems + wrappedItems).map { item ->
            GroupedTagItem(item, group, listOfTags.size)
        }
    }

    @JvmStatic
    fun buildTagSlice(snapshot: TagSnapshot, group: TagGroup?, offset: Int): TagSlice? =
            if (group == null || TagGroupChecks.isExcluded(group)) null
            else {
                val end = group.tags().size + offset
                if (group.hasParentGroup()) {
                    // The next group in the chain starts reading at this end index.
                    val list: List<TagValue> = snapshot.values().subList(offset, end)
                    TagSlice(group, list, buildTagSlice(snapshot, group.withDefaults() as? TagGroup, end))
                } else {
                    // A mismatch is reported, yet the slice still takes every value left from the
                    // offset.
                    if (end != snapshot.values().size) {
                        TagConsistency.reportSizeMismatch(group)
                    }
                    TagSlice(group, snapshot.values().subList(offset, snapshot.values().size), null)
                }
            }
}
