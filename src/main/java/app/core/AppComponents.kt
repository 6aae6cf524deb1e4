package app.core

/**
 * Describes a set of important dependencies in the app.
 */
interface AppComponents {

    /**
     * All members are read-only vals, so consumers cannot swap a dependency through this
     * interface.
     */
    val session: DataHolder

    val library: Library

    val settings: CoverArtSource

    val navigator: NavigatorProvider

    val context: AppContext

    val analytics: TrackTagsLoader

    val dispatcher: SupertypeNameCollector

    val scheduler: ItemRepository

    val repository: CacheStore

    val clock: ResourceHolder

    val preferences: EmptyPlaceholder
}
