/*
 * Supplies a TrackPlayerFragmentViewModel for a ViewModelInitializer. Each invocation creates new
 * provider objects. The fragment's TrackPlayerArgs supply a key and the app-wide component
 * supplies dependencies. Each factory is wrapped in CachedProvider unless it already is one.
 */
package app.core

import java.util.Objects

class ViewModelInitializerLambda(private val initializer: ViewModelInitializer) : Function0<TrackPlayerFragmentViewModel?> {

    // Builds the player's provider graph by hand and returns the view model it supplies
    override fun invoke(): TrackPlayerFragmentViewModel? {
        val fragment = initializer.fragment
        // The args are read through a new lazy that is resolved at once; a null key makes
        // requireNonNull throw NullPointerException.
        val key = (lazy(LazyThreadSafetyMode.NONE, TrackPlayerArgsInitializer(fragment, fragment)).value as TrackPlayerArgs).key
        Objects.requireNonNull(key)
        // Throws NullPointerException when Holder.instance is null.
        val appComponent = AppComponent.Holder.instance
        Objects.requireNonNull(appComponent)
        val component = TrackPlayerComponent(appComponent, null)
        val keyProvider: ValueProvider<*> = InstanceProvider(key)
        val dependency = ComponentDependency(component)
        // The mapper, both selectors and the second factory all take baseProvider, so it is
        // wrapped once and reused.
        var baseProvider: ValueProvider<*> = SingleSourceFactory(dependency, 13)
        val uninitialized = CachedProvider.EMPTY
        if (baseProvider !is CachedProvider<*>) {
            baseProvider = CachedProvider(baseProvider)
        }
        val mapped: ValueProvider<*> = SingleSourceMapper(baseProvider, 13)
        val mappedProvider: ValueProvider<*> = if (mapped !is CachedProvider<*>) CachedProvider(mapped) else mapped
        val binding = ComponentBinding(component)
        // keyProvider feeds both this node and the final source node.
        val keyed: ValueProvider<*> = TripleSourceFactory(keyProvider, mappedProvider, binding, 10)
        val keyedProvider: ValueProvider<*> = if (keyed !is CachedProvider<*>) CachedProvider(keyed) else keyed
        val accessor = ComponentAccessor(component)
        val firstSelector: ValueProvider<*> = SingleSourceSelector(baseProvider, 0)
        val firstSelected: ValueProvider<*> = if (firstSelector is CachedProvider<*>) firstSelector else CachedProvider(firstSelector)
        val secondFactory: ValueProvider<*> = SingleSourceFactory(baseProvider, 14)
        val secondProvider: ValueProvider<*> = if (secondFactory is CachedProvider<*>) secondFactory else CachedProvider(secondFactory)
        val secondSelector: ValueProvider<*> = SingleSourceSelector(baseProvider, 1)
        val secondSelected: ValueProvider<*> = if (secondSelector is CachedProvider<*>) secondSelector else CachedProvider(secondSelector)
        // Combines the component accessor with both selections and the second factory's output.
        val combined: ValueProvider<*> = QuadSourceFactory(accessor, firstSelected, secondProvider, secondSelected, 4)
        val combinedProvider: ValueProvider<*> = if (combined !is CachedProvider<*>) CachedProvider(combined) else combined
        val source: ValueProvider<*> = TripleSourceFactory(keyProvider, keyedProvider, combinedProvider, 11)
        val sourceProvider: ValueProvider<*> = if (source !is CachedProvider<*>) CachedProvider(source) else source
        val viewModelSource: ValueProvider<*> = SingleSourceMapper(sourceProvider, 14)
        // The cast to a nullable type lets a null result through; any other type throws
        // ClassCastException.
        return (if (viewModelSource !is CachedProvider<*>) CachedProvider(viewModelSource) else viewModelSource).get() as TrackPlayerFragmentViewModel?
    }
}
