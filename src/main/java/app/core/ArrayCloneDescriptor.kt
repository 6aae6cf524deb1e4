/*
 * Scope whose loadDescriptors returns a single entry named CLONE_NAME, built on the source
 * context.
 */
package app.core

//scope declaring the single "clone" function of [source]
class ArrayCloneDescriptor(scheduler: SourceScheduler, source: ScopeContext):
    DescriptorScope(scheduler, source) { companion object {
        val NONE: ArrayCloneDescriptor? = null
        val CLONE_NAME = ChildNode.special("clone")
    }

    /**
     * Creates that one entry and initializes it with the source's platform, its type's default,
     * open mode and no flags, leaving both lists empty.
     */
    override fun loadDescriptors() = TrackCollection.START_INDEX.let { _ ->
            listOf(BaseNavigation.create(source, TrackCollection.EMPTY, CLONE_NAME,
                    Conductor.DECLARATION, NavOptions.DEFAULT).apply {
                        initialize(null, source.platform,
                            emptyList(), emptyList(), source.sourceType.default,
                            Mode.OPEN, Flags.NONE
            )
        })
    }
}
