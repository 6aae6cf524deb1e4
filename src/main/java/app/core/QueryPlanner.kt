/*
 * Builds the search screen's state holder by assembling a provider graph by hand from the
 * fragment's arguments. The arguments supply the available modes, the current mode and a Registry
 * search parameter. These are wrapped as instance factories and combined with component-backed
 * providers for context, repository, settings, library, preferences, metadata and artwork.
 * DoubleCheck memoizes each combined factory, and shared inputs such as contextProvider and
 * modeInstance feed several of them.
 */
package app.core

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import kotlin.NoWhenBranchMatchedException

class QueryPlanner(val owner: TagMatchesSearchBottomSheetDialogFragment.ViewModelInitializer) : LambdaBase(0), ResultSupplier {
    // Wires the search dependencies together and returns the scoped state holder.
    override fun invoke(): Any {
        val fragment = owner.fragment
        val args = fragment.args
        val component = SearchComponent(ValueProvider4.Holder.INSTANCE, null)
        val modes = args.availableModes
        val tagSearchParams = TagSearchParams(args.searchParams.title, args.searchParams.album, args.searchParams.artist)
        // Arguments with extras yield a Filtered registry carrying the subtitle and payload,
        // simple items yield an Unfiltered one, and any other argument type throws.
        val searchParam: Registry = when (args) {
            is BaseFragment.ItemWithExtras -> Registry.Filtered(args.subtitle, args.payload, tagSearchParams)
            is BaseFragment.SimpleItem -> Registry.Unfiltered(tagSearchParams)
            else -> throw NoWhenBranchMatchedException()
        }
        val mode = args.mode
        val contextProvider = ContextProvider(component)
        val searchParamInstance = InstanceFactory.create(searchParam)
        val modeInstance = InstanceFactory.create(mode)
        val repositoryProvider = RepositoryProvider(component)
        val settingsProvider = SettingsProvider(component)
        val searchStateProvider = DoubleCheck.provider(SearchStateFactory(contextProvider, searchParamInstance, modeInstance, repositoryProvider, settingsProvider, 3))
        val libraryProvider = LibraryProvider(component)
        val modesInstance = InstanceFactory.create(modes)
        val preferencesProvider = PreferencesProvider(component)
        val modeListProvider = DoubleCheck.provider(CombinedFactory(libraryProvider, modesInstance, preferencesProvider, 17))
        val metadataProvider = MetadataProvider(component)
        val artworkProvider = ArtworkProvider(component)
        val sourceProvider = DoubleCheck.provider(SourceFactory(contextProvider, repositoryProvider))
        val resultsProvider = DoubleCheck.provider(ResultsFactory(contextProvider, modeListProvider, metadataProvider, artworkProvider, sourceProvider, 1))
        val combinedProvider = DoubleCheck.provider(CombinedFactory(searchStateProvider, resultsProvider, modeInstance, 18))
        // get() builds the whole chain at this point, and the cast throws if the factory returns
        // anything other than an ObservableStateHolder.
        return DoubleCheck.provider(StateHolderFactory(combinedProvider, 18)).get() as ObservableStateHolder
    }
}
