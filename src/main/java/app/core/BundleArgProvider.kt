/*
 * Builds a SortingViewModel by reading an EnumParcelable from the fragment arguments, wiring a
 * SortingComponent from Dagger.Holder.instance into bindings and cached providers, and asking a
 * cached factory for the model. Null arguments or a null lookup result throw
 * IllegalArgumentException.
 */
package app.core

internal class BundleArgProvider(private val vm: SortingBottomSheet.ViewModelInitializer) : ResultSupplier<SortingViewModel> {
    override fun invoke(): SortingViewModel {
        val parcelable = vm.fragment.arguments?.let {
            FragmentArgs.getParcelable(SortingBottomSheet::class.java.name, "_FRAGMENT_ARG_KEY", it)
        } ?: throw IllegalArgumentException(EnumParcelable::class.java.name + " not found in bundle")
        val instance = parcelable as EnumParcelable
        val component = SortingComponent(Dagger.Holder.instance, null)
        val valueProvider = InstanceProvider(instance.value)
        val bindings = SortingBindings(component)
        val dependencies = SortingDependencies(component)
        val firstProvider = CachedProvider(BindingProvider(bindings, 25))
        val secondProvider = CachedProvider(BindingLookupProvider(bindings, 27))
        val factory = CachedProvider(
            SortingViewModelFactory(valueProvider, bindings, dependencies, firstProvider, secondProvider, 2)
        )
        return factory.get() as SortingViewModel
    }
}
