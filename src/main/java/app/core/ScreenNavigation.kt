/*
 * Navigation instance that carries a fixed layout, presenter, binding, screen and transition on
 * top of BaseNavigation. The public copy narrows the parent to Lifecycle and forwards to the
 * private copy. The private copy keeps these five values and substitutes defaultChildNode when no
 * child node is given. Children are looked up through ChildState.Lookup.
 */
package app.core

class ScreenNavigation(
    node: Node,
    parent: Lifecycle?,
    account: TrackCollection?,
    childNode: ChildNode,
    conductor: Conductor?,
    private val layout: Delegate,
    private val presenter: IndexedStringTable,
    private val binding: Config,
    private val screen: ItemList,
    private val transition: Binding,
    navOptions: NavOptions?
) :
    BaseNavigation(node, parent, account, childNode, conductor, navOptions ?: NavOptions.DEFAULT),
    MediaTagSource {

    override fun copy(
        node: Node,
        parent: LifecycleBase?,
        conductor: Conductor?,
        childNode: ChildNode?,
        account: TrackCollection,
        options: NavOptions?
    ): NavInstance {
        // The parent is cast to Lifecycle before it is passed on.
        return copy(
            node, parent as Lifecycle?, account, childNode, conductor, layout, presenter, binding,
            screen, transition, options
        )
    }

    /**
     * In this overload the parameter named transition is the parent lifecycle, while
     * transitionFactory is the transition binding.
     */
    private fun copy(
        node: Node,
        transition: Lifecycle?,
        account: TrackCollection?,
        childNode: ChildNode?,
        conductor: Conductor?,
        layout: Delegate,
        presenter: IndexedStringTable,
        binding: Config,
        screen: ItemList,
        transitionFactory: Binding,
        options: NavOptions?
    ): ScreenNavigation {
        val wb = ScreenNavigation(
            node, transition, account, childNode ?: defaultChildNode(),
            conductor, layout, presenter, binding, screen, transitionFactory, options
        )
        // Without this line the copy would start in COMPATIBLE mode, whatever mode this instance
        // is in.
        wb.compatibility = this.compatibility
        return wb
    }

    override fun getLayout(): Delegate = layout

    override fun getPresenter(): IndexedStringTable = presenter

    override fun getBinding(): Config = binding

    override fun getScreen(): ItemList = screen

    /**
     * Starts as COMPATIBLE, and copy carries it over from the source instance.
     */
    var compatibility: ChildState.Mode = ChildState.Mode.COMPATIBLE

    override fun getTransition(): Binding = transition

    override fun getChildren(): List<Scheduler2?>? {
        return ChildState.Lookup.childrenOf(this)
    }
}
