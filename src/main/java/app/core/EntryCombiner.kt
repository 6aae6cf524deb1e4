/*
 * Turns one named map entry into a combined changelog built from its tag data, its selection's
 * changelog and the source's changelog for that name.
 */
package app.core

class EntryCombiner<T, R>(
    val holder: CellContext,
) : ItemVisitor<T, R> {
    override fun visit(o: Any?): Any? {
        // Unchecked cast, so any input that is not a Map.Entry throws ClassCastException here.
        val entry = o as Map.Entry<String, Pair<TagsUpdatingData, TagSelection>>
        val name = entry.key
        val (entryData, entrySelection) = entry.value
        return ChangelogSource.combine(
            ChangelogSource.fromTags<Any?>(entryData),
            holder.selectionSource.changelogFor(entrySelection),
            holder.source.findChangelog(name),
            FunctionAdapter(ItemFactoryFunction, 1),
        ).map(ValueResolver<Any?, Any?>(this, name))
    }
}
