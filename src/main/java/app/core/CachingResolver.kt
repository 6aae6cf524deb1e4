/*
 * Looks up ProjectModel values by Key from an EntrySource, mapping each entry through a cache
 * created by the storage component so that repeated lookups reuse one conversion.
 */
package app.core

/**
 * 按Key查找数据的集合，条目到数据的转换结果会被缓存
 */
internal class CachingResolver(
    val context: ResolverContext,
    val source: EntrySource
) : TrackCollection {

    /**
     * If an entry exists but the cache yields null, the elvis falls through to the direct key
     * lookup as well.
     */
    override operator fun get(key: Key): ProjectModel? {
        // 有对应的条目就用缓存的转换结果，否则按Key直接查找
        return source.findEntry(key)?.let {
            cache.invoke(it)
        } ?: ModelMapper.Default.findModel(key, source, context)
    }

    override fun containsKey(key: Key): Boolean {
        return get(key) != null
    }

    override fun isEmpty(): Boolean {
        return source.entries().isEmpty() && !source.hasExtraEntry()
    }

    override fun iterator(): Iterator<ProjectModel> {
        return source.entries()
            // 条目集合 => 转换后的数据，再追加按固定Key查到的数据，最后去掉null
            .asSequence()
            .map(cache)
            .plus(ModelMapper.Default.findModel(KeyConstants.Keys.extraKey, source, context))
            .filterNotNull()
            .iterator()
    }

    val cache: ParamTransformer<NodeEntry, ProjectModel> = context.components.storage.createCache { entry: NodeEntry ->
        ModelMapper.Default.mapEntry(entry, context)
    }

}
