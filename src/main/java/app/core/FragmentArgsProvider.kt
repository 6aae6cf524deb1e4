/*
 * Builds a FileInfoLoader from the owner fragment's arguments. invoke reads the parcelable stored
 * under the FileInfoDialogFragment class name and "_FRAGMENT_ARG_KEY", then casts it to
 * ItemListArgs. It combines the args' items with a ProviderScope over the shared ValueProvider4
 * instance to build a HomeSectionProvider. That provider is wrapped in a DoubleCheckProvider, and
 * the value from its get is returned.
 */
package app.core

class FragmentArgsProvider(
    val owner: ViewModelInitializer
) : CachingFunction(0), ResultSupplier {

    override fun invoke(): Any? {
        val bundle = owner.fragment.arguments
        val parcelable = if (bundle != null) {
            FragmentArgs.getParcelable(
                FileInfoDialogFragment::class.java.name,
                "_FRAGMENT_ARG_KEY",
                bundle
            )
        } else null

        // Missing arguments and a missing entry both end in an IllegalArgumentException that names
        // ItemListArgs.
        if (parcelable == null) {
            val errorMessage = Mediator2.appendClassName(
                ItemListArgs::class.java,
                StringBuilder(),
                " not found in bundle"
            ).toString()
            throw IllegalArgumentException(errorMessage)
        } else {
            val args = parcelable as ItemListArgs

            val provider = ValueProvider4.Holder.instance
            val scope = ProviderScope(provider, null)

            val items = args.items
            val scopeProvider = ScopeProvider(scope)
            val itemsProvider = ItemsProvider(items)
            val scopeLoader = ScopeLoader(scope)
            val sectionProvider: InstanceProvider<FileInfoLoader> =
                HomeSectionProvider(scopeProvider, itemsProvider, scopeLoader, 9)

            val doubleCheckUninitialized = DoubleCheckProvider.UNINITIALIZED
            // Wrap once so the instance is created lazily and cached
            val result = if (sectionProvider !is DoubleCheckProvider<*>) {
                DoubleCheckProvider(sectionProvider)
            } else {
                sectionProvider
            }

            return result.get()
        }
    }
}
