/*
 * At construction, builds the ViewModelDependencies bundle and stores it in the inherited
 * components property. It combines the constructor arguments with default policies and two extra
 * providers built from the same scheduler and tree node. The object passes itself in twice, once
 * wrapped in ChainedResolver and once directly, so the bundle refers back to this provider.
 */
package app.core

class AlbumsViewModel(
    bhi: SourceScheduler?,
    moduleInfo: ModuleInfo?,
    uat7h: TreeNode?,
    n: NameResolver?,
    rz: CollectionSource?,
    h: ItemFilter?,
    u: TagFlags?,
    k2o: ComponentProvider2?,
    settings: ComponentSettings?
) : AbstractPackageFragmentProvider(bhi, moduleInfo, uat7h) {
    init {
        // One BuiltInsLoader object serves both the DeclarationProvider and, through its source,
        // the later argument list, so both parts use the same loader.
        val builtInsLoader = BuiltInsLoader
        components = ViewModelDependencies(
            bhi,
            uat7h,
            u,
            ChainedResolver(this),
            DeclarationProvider(uat7h, n, builtInsLoader),
            this,
            RetryPolicy.Default,
            Logger.Default,
            CachePolicy.Default,
            UnsupportedFactory.Default,
            UiUtils.providersOf(
                FunctionClassDescriptorFactory(
                    bhi,
                    uat7h
                ),
                JvmBuiltInsPackageFragmentProvider(bhi, uat7h)
            ),
            n,
            DependencyDefaults.Default,
            rz, h,
            builtInsLoader.source, k2o, settings
        )
    }
}
