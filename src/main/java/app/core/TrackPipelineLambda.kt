/*
 * Builds a screen view model by wiring a graph of providers around one shared factory and asking
 * the outermost for its value. The navigator, presenter, singleton and combined providers and the
 * final mapper are each wrapped in a CachingProvider unless they already are one. The combined
 * provider takes the cached presenter and cached singleton, and the mapper wraps the cached
 * combined provider.
 */
package app.core

class TrackPipelineLambda(initializer: ViewModelLazyInitializer) :
	ArityLambda(0), ResultSupplier {
	override fun invoke(): Any {
		val beginIndex = SegmentedSource.beginIndex
		val defaultValue = ValueProvider4.defaultValue
		val instance = ValueProvider4.Holder.instance
		// One factory backs the lazy, source, repository and item providers, so all of them draw
		// from the same instance.
		val factory = ProviderFactory(instance)
		val lazyProvider = LazyProvider(factory)
		val sourceProvider = SourceProvider(factory)
		val repositoryProvider = RepositoryProvider(factory)
		val navigator = NavigatorProvider(sourceProvider, repositoryProvider, 20)
		val unset = CachingProvider.unset
		// Each provider is wrapped in a caching provider unless it already is one
		val cachedNavigator: InstanceProvider<*> =
			if ((navigator as Any) is CachingProvider<*>) navigator else CachingProvider(navigator)
		val itemProvider = ItemProvider(factory)
		val presenter: InstanceProvider<*> = ListPresenterProvider(lazyProvider, sourceProvider, cachedNavigator, itemProvider, 8)
		val cachedPresenter = if (presenter !is CachingProvider<*>) CachingProvider(presenter) else presenter
		val singleton: InstanceProvider<*> = SingletonProvider(repositoryProvider, 17)
		val cachedSingleton = if (singleton !is CachingProvider<*>) CachingProvider(singleton) else singleton
		val combined: InstanceProvider<*> = NavigatorProvider(cachedPresenter, cachedSingleton, 21)
		val cachedCombined = if (combined !is CachingProvider<*>) CachingProvider(combined) else combined
		val mapped: InstanceProvider<*> = ResultMapper(cachedCombined, 4)
		// The cast throws a ClassCastException if the final provider yields anything other than a
		// ScreenViewModel.
		return (if (mapped !is CachingProvider<*>) CachingProvider(mapped) else mapped).get() as ScreenViewModel
	}
}
