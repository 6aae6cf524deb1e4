/*
 * An interface of accessors, each returning one collaborator object, such as a selection store, a
 * preference store, an item repository or an owner pair. Code that holds an implementation reaches
 * those objects through these getters. No method takes arguments, so an implementation decides how
 * each object is created or shared.
 */
package app.core

interface TypeSystem {
    fun getBuiltIns(): CoverArtSource

    fun isSuspend(): DataHolder

    fun getTypeConstructor(): CacheStorage

    fun getAnnotationsOwner(): StateHolder4

    fun getVisibilityState(): SizeRepository

    fun getOriginal(): Provider3

    fun getModuleRef(): ModuleRef

    fun getValueParameters(): ObservableValue

    fun getContainingType(): TypeOwner

    fun getItemRepository(): ItemRepository

    fun matches(): CacheStore

    fun getSubstitution(): EmptyPlaceholder

    fun getOwner(): ViewPair

    fun toDescriptor(): TrackTagsLoader

    fun getTypeFactory(): SelectionStore

    fun getTypeParameters(): SupertypeNameCollector

    fun getSupertypes(): PreferenceStore
}
