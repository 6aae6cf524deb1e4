/*
 * Hands out the app's stores, repositories and helpers through one accessor each, so a caller can
 * obtain any of these dependencies from a single object instead of building them.
 */
package app.core

interface MetadataProvider {
    fun coverArtSource(): CoverArtSource

    fun renamingScreenState(): RenamingScreenState

    fun getTypeParameters(): StateMapper3

    fun delegateHolder(): DelegateHolder

    fun configPair(): ConfigPair

    fun tagCache(): TagCache

    fun getSuperTypes(): SuperTypeList

    fun typeLoader(): TypeLoader

    fun accessStateStore(): AccessStateRepository

    fun tagsDataSource(): TagsDataSource

    fun actionRunner(): ActionRunner

    fun fileStore(): FileStore

    fun getClassDescriptor(): SelectionStore

    fun tagEditRepository(): TagEditRepository
}
