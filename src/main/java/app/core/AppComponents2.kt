package app.core

/**
 * Shared app components
 */
class AppComponents2(
    val repository: TagSource,
    val preferences: CoverArtSource,
    val scheduler: RenamingScreenState,
    val resolver: QueryResolver,
    val analytics: TagEditDeps,
    val logger: SearchSourceFactory
)
