/*
 * A navigation node that carries its scope, source, config, item list and extras as fixed data.
 * Its four display flags are all false. Both inherited factory methods route through copyNode, so
 * every copy keeps this node's data and its compatibility mode. The copy gets a new owner,
 * lifecycle, conductor, collection and nav options.
 */
package app.core

/**
 * When navOptions is null, the base node receives NavOptions.DEFAULT, and so does a copy made with
 * null options.
 */
class RenderedNode(
    declaration: DeclarationRef,
    key: Scope?,
    value: TrackCollection,
    defaultFlag: Boolean,
    conductor: Conductor.Companion,
    override val scope: FunctionMessage,
    override val source: IndexedStringTable,
    override val config: Config,
    override val itemList: ItemList,
    override val extras: Binding,
    navOptions: NavOptions?
): BaseNode(declaration, key, value, defaultFlag, conductor, navOptions ?: NavOptions.DEFAULT), MediaTagSource {

    override val isDetached = false
    override val isInline = false
    override val isEmbedded = false
    override val isSticky = false

    /**
     * This value is mutable and starts as COMPATIBLE. It is not a constructor argument, so
     * copyNode has to set it on each copy after construction.
     */
    var compatibility: ChildState.Mode = ChildState.Mode.COMPATIBLE
    /**
     * The subordinate argument is ignored. The result matches createInstance because both call
     * copyNode with the same arguments.
     */
    override fun createNode(
        directorComponent: Node,
        extras: Lifecycle,
        conductor: Conductor.Companion,
        subordinate: ChildNode,
        value: TrackCollection,
        navOptions: NavOptions?
    ): BaseNode = copyNode(directorComponent, extras, conductor, value, navOptions)
    override fun createInstance(
        directorComponent: Node,
        extras: Lifecycle,
        conductor: Conductor.Companion,
        subordinate: ChildNode,
        value: TrackCollection,
        navOptions: NavOptions?
    ): NavInstance = copyNode(directorComponent, extras, conductor, value, navOptions)
    // Builds a copy for the new owner, keeping this node's data and compatibility mode
    fun copyNode(
        owner: Node,
        lifecycle: Lifecycle,
        kind: Conductor.Companion,
        collection: TrackCollection,
        options: NavOptions?
    ): RenderedNode = RenderedNode(
        owner as DeclarationRef, lifecycle as Scope, collection, defaultFlag, kind, scope, source, config, itemList, extras, options
    ).apply { compatibility = this@RenderedNode.compatibility }

    /**
     * Release notices come from the shared provider, which is passed this node.
     */
    override fun getReleaseNotices(): List<ReleaseNotice> = ChildState.noticeProvider.provide(this)
}
