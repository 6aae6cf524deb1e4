package app.core

class TagLookupRepository(private val source: FileLoader) {

    /**
     * Paths that fail to load or have no tags are dropped, so the list may be shorter than paths.
     */
    fun lookupTags(paths: List<String>): ChangelogSource<List<AudioFileTags>> {
        return TransitionFlattener(paths)
            .flatMapMaybe(
                Transform2 { path ->
                    val file = source.loadPath(path)
                    val tags = file?.readTags(FlagPair.ALL_SET)
                    if (tags != null) ErrorSource(tags) else EmptySource.INSTANCE
                },
                false,
                Int.MAX_VALUE
            )
            .toList(paths.size)
    }
}
