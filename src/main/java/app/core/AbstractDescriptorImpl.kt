/*
 * Extends AbstractDescriptor with settings built lazily through the scheduler, returns those
 * settings as both receiver parameters and adds a BuiltInsCore to the inherited annotations. The
 * constructor picks how the module is initialized from typeArguments.
 */
package app.core

class AbstractDescriptorImpl(sourceScheduler: SourceScheduler, typeArguments: Int) :
    AbstractDescriptor(sourceScheduler) {

    var fallback: TreeNode? = null


    private val lazyStore = sourceScheduler.createLazy(SettingsLoader(this, sourceScheduler))

    val settings: BuiltInsSettings
        get() = lazyStore() as BuiltInsSettings

    override val annotations: Iterable<Any?>
        get() = CollectionUtils.combine(
            super.annotations,
            BuiltInsCore(scheduler, moduleData)
        )

    override val dispatchReceiverParameter: CollectionSource?
        get() = settings

    override val extensionReceiverParameter: ItemFilter?
        get() = settings



    var isFrontend = true
    init {
        // typeArguments counts from 1
        when (typeArguments - 1) {
            // typeArguments 2 calls initializeModule(false) and 3 calls initializeModule(true);
            // any other value skips initialization.
            1 -> {
                initializeModule(false)
            }

            2 -> {
                initializeModule(true)
            }
        }
    }
}
