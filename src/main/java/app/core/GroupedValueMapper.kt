/*
 * Maps each item to its source and a TagEditDeps built from the mapper, the merged tag values and
 * the load context.
 */
package app.core

class GroupedValueMapper<T, R>
	(val mapper: TagEditDeps, val defaults: Map<Album.Id, TagsUpdatingData>,
	 val selectors: List<(Source) -> String?>, val context: LoadMode
	) : Mapper<List<T>, Map<MediaSource, TagEditDeps>>
	where T : Any, T : app.core.AnnotatedItem {

	override fun map(items: List<T>): Map<MediaSource, TagEditDeps> =
		items
		.associate {
			it.source to TagEditDeps.create(
				mapper,
				(defaults[it.trackId]?.tagFieldValues ?: mapOf()).run { it.selectTags(selectors) + this },
				context
			)
		}
}
