/*
 * Assembles a TagEditorPresenter, building a fresh provider graph on each invoke. One ConfigSource
 * over the global config feeds a cache, a loader and a scope holder. Two loader-based providers,
 * wrapped in CachedProvider, go with these into a PresenterProvider whose cached get yields the
 * presenter.
 */
package app.core

class FlowBuilder(it: ViewModelLazy) : () -> TagEditorPresenter {

    override fun invoke(): TagEditorPresenter {
        // Static reads that only make sure these classes are initialized
        ConstantsHolder.defaultIndex
        ValueProvider4.defaultValue

        // Throws NullPointerException if the global config instance is unset.
        val globalConfig = ValueProvider4.holder.instance!!
        val configSource = ConfigSource(globalConfig, null)

        val configCache = ConfigCache(configSource)
        val configLoader = ConfigLoader(configSource)

        val firstProvider: InstanceProvider<*> = LoaderBackedProvider(configLoader, 0)
        CachedProvider.UNINITIALIZED
        // Wraps only when not already cached, so a provider is never wrapped twice.
        val cachedFirstProvider =
            if (firstProvider is CachedProvider<*>) firstProvider else CachedProvider(firstProvider)

        val secondProvider: InstanceProvider<*> = LoaderDerivedProvider(configLoader, 1)
        val cachedSecondProvider =
            if (secondProvider is CachedProvider<*>) secondProvider else CachedProvider(secondProvider)

        val scopeHolder = ScopeHolder(configSource)

        val presenterProvider: InstanceProvider<*> =
            PresenterProvider(configCache, cachedFirstProvider, cachedSecondProvider, scopeHolder, 0)

        // The presenter is created once and cached by the wrapping provider
        return (if (presenterProvider !is CachedProvider<*>) CachedProvider(presenterProvider) else presenterProvider)
            .get() as TagEditorPresenter
    }
}
