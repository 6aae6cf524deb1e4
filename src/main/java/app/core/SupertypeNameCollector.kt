/*
 * Collects genre names: it looks up the GENRE entry, resolves it against the source loader's files
 * through MergedObservable with a ToggleMapper, and returns a GENRE-to-names map, which is empty
 * when nothing resolves.
 */
package app.core

class SupertypeNameCollector(
    private val moduleDescriptor: TagListFlowProvider,
    private val sourceFiles: RenamingScreenState,
    private val resolverContext: CacheStore
) {

    fun collectSupertypeNames(): Map<TagField, Set<String>> {
        val clazz = resolverContext.lookup(TagField.GENRE)

        return MergedObservable(
            ChangelogSource.create(
                clazz,
                sourceFiles.getSourceLoader().files,
                UiUtils.DEFAULT
            ),
            ToggleMapper(
                this
            )
        ).resolve().run {
            // For Found, the LinkedHashSet drops duplicate names and keeps them in first-seen
            // order.
            when (this) {
                ResolveResult.None -> emptyMap()
                is ResolveResult.Found<Genre> -> mapOf(TagField.GENRE to items.mapTo(LinkedHashSet()) { it.value })
            }
        }
    }
}
