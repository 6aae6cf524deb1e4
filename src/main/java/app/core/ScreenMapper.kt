/*
 * Maps a FingerprintMode to a search: a local query search, a remote filter search, local results
 * mapped through ResultMapper, or both searches merged by ChangelogSource.combine.
 */
package app.core

class ScreenMapper<T, R>(
    @JvmField val repository: TagRepository3,
    @JvmField val request: Registry.Filtered
) : ItemVisitor {

    /**
     * The argument is cast to FingerprintMode, so any other type throws ClassCastException.
     */
    override fun map(field: Any): Any = when (field as FingerprintMode) {
        FingerprintMode.Activities -> repository.search(request.query)
        FingerprintMode.Map -> repository.remote.search(request.filter)
        FingerprintMode.Reduce -> repository.search(request.query).map(ResultMapper(repository, request))
        FingerprintMode.Uniform -> ChangelogSource.combine(
            repository.search(request.query),
            repository.remote.search(request.filter),
            ResultCombiner.DEFAULT
        )
    }
}
