/*
 * Builds one stream that merges batch edit results with search progress. Results come from zipping
 * the query, the loaded settings and the tags for the given ids into one value, which is then
 * mapped. Progress comes from combining the tracker's status and progress streams.
 */
package app.core

class TagSearchPipeline(
	val source: TagSearchQuery,
	val ids: List<String>,
	val grouper: TagValueGrouper,
	val mapper: SearchProgressSource
) : () -> Flow<*> {

	override fun invoke(): Flow<*> {
		val sourceHolder = SingleValueSource(source)
		val settings = grouper.settingsRepository.loadSettings().map(SettingsMapper.INSTANCE)
		val tags = grouper.tagsRepository.loadTags(ids)
		val combiner = TagGroupCombiner(grouper)
		val results = ChangelogSource.zip(sourceHolder, settings, tags, FunctionAdapter(combiner, 4))
			.map(FunctionWrapper(BatchEditDataFunction.INSTANCE, 0))
			.toFlow()
		val progress = Flow.combine(
			mapper.tracker.observeStatus(),
			mapper.tracker.observeProgress(),
			ProgressCombiner.INSTANCE
		).distinctUntilChanged()
		return Flow.merge(results, progress.map(FunctionWrapper(ProgressMapper.INSTANCE, 0)))
	}

}
