/*
 * Each invocation builds a new chain from three inputs: the preference's observe() result, the
 * repository's resolveRequest for the owner, and a value built from the range.
 */
package app.core

class DataLoadCallable(
        val typeResolver: CoverArtSource,
        val owner: Registry,
        val range: Range,
        val classFactory: Preference,
        val argsProvider: TagRepository3
) : () -> Any? {

    override fun invoke(): Any? {
        val collectionDataFlow = classFactory.observe()
        val propertyChangeSetFlow = argsProvider.resolveRequest(owner)
        val mediaLibraryChangeFlow = RzzDSVpwkjA.hFuEzhIVCqNaiEU(range)
        val backgroundTaskControllerFlow = RzzDSVpwkjA.gu7O4vNIQwya4y(
            collectionDataFlow,
            propertyChangeSetFlow,
            mediaLibraryChangeFlow,
            CombinerAdapter(SourcesCombiner.INSTANCE, 1)
        )
        
        // LoadMapper receives this callable, so it can read all five public constructor
        // properties; LoadState.Initial is handed to the last call in the chain.
        return backgroundTaskControllerFlow
            .L0IXHLmtTvx1(LoadMapper(this))
            .x6xiCTV6GxJsjvhgZ(eyF7A4FhnFa.aUSwtLqJ2gR(LoadState::class.java))
            .H3jv4RBPS609lDCtG()
            .zGyOKL3LvVLZRvi(LoadState.Initial)
    }
}
