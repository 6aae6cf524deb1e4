/*
 * Each invocation combines two changelog sources into one result provider: the owner's changelog
 * for the selection, and a second source picked by load mode. With no mode, repository data for
 * every tagged Uri is mapped through the tag map. Otherwise the transforming mode's ordinal picks
 * either scheduler or repository loading. The combined stream is flat-mapped through the owner's
 * result collector.
 */
package app.core

private class TagEditResultProvider(
    owner: AppComponents2,
    source: TagSelection,
    tags: Map<Uri, AudioMeta>,
    mode: LoadMode,
) : ResultSupplier {
    val owner: AppComponents2 = owner
    val source: TagSelection = source
    val tags: Map<Uri, AudioMeta> = tags
    val mode: LoadMode = mode

    override operator fun invoke(): BroadcastProvider<*> {
        val owner: AppComponents2 = this.owner
        val source: TagSelection = this.source
        val tags: Map<Uri, AudioMeta> = this.tags
        val mode: LoadMode = this.mode
        // This selection changelog is the first input to the combine at the end.
        val changelog: ChangelogSource<Uri, AlbumDescriptor> = owner.changelogs.forSelection(source)
        val deps = owner.analytics
        val arg1: ChangelogSource<*, *> = when (mode) {
            LoadMode.LoadModeNone -> {
                val loadAll: ChangelogSource<Uri, AlbumDescriptor> = deps.repository.loadAll(tags.keys)
                val tagMapTransform: TagMapTransform = tagMapTransform(tags)
                loadAll.map(tagMapTransform)
            }
            is LoadMode.LoadModeSome -> {
                // The transforming mode's ordinal selects the loader and mapper.
                val ordinal: Int = mode.transformingMode.ordinal
                when (ordinal) {
                    // Ordinal 0 loads through the scheduler and groups values across every
                    // TagField.
                    0 -> {
                        val keys: Set<Uri> = tags.keys
                        val tags2: List<TagField> = TagField.VALUES.toList()
                        deps.scheduler.loadAll(keys).map(groupedValuesMapper(deps, tags, tags2, mode))
                    }
                    // Ordinal 1 loads through the repository and converts using the tags and mode.
                    1 -> {
                        val keys: Set<Uri> = tags.keys
                        deps.repository.loadAll(keys).map(converterTransform(deps, tags, mode))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        val factory: PairFactory2 = PairFactory2.instance
        return ChangelogSource.combine(changelog, arg1, FlowCombiner(factory, 4)).flatMap(resultCollector(owner))
    }
}
