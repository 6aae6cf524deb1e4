/*
 * Loads the children of one repository key by letting BaseListLoader discover descriptors and then
 * adding those from the extra providers in loaderConfig. The superclass session is built from the
 * hierarchy and params before any property here is set. filePath caches repository.key for every
 * provider query. An item counts as present if the current items contain it or any provider
 * reports it.
 */
package app.core

open class ArtistsListLoader(
    val repository: ValueParameter,
    params: ListParams,
    environment: IndexedStringTable,
    tracker: Options,
    renderer: Binding,
    hierarchy: ViewModelDependencies,
    resultSupplier: ResultSupplier<out MutableCollection<Node>>
) : BaseListLoader(
    hierarchy.createSession(
        repository,
        environment,
        Config(params.config),
        ItemTable.EMPTY_BUILDER.items(params.items),
        tracker,
        renderer
    ),
    params.folder, params.filter, params.sorter,
    resultSupplier
) {
    /**
     * Read once at construction, this key is used by every provider query and every ClassId this
     * class builds.
     */
    val filePath: Key = repository.key

    /**
     * This override and the next two each return an empty set, so this loader declares no extra,
     * filter or sort keys.
     */
    override fun getExtraKeys(): Set<Node?> {
        return emptySet<Node>()
    }

    override fun getFilterKeys(): Set<Node?> {
        return emptySet<Node>()
    }

    override fun getSortKeys(): Set<Node?> {
        return emptySet<Node>()
    }

    override fun containsItem(child: Node?): Boolean {
        // An item already in the current items is accepted without asking providers. Otherwise it
        // is accepted only if some provider reports a function class for filePath and child, and
        // an empty provider list gives false.
        val contains = currentItems().contains(child)
        if (!contains) {
            return this.loaderConfig.extras.providers
                .any { it ->
                    it.hasFunctionClass(this.filePath, child)
                }
        }
        return true
    }

    override fun loadChildren(qwk: LoadRequest?, muw: UnaryFunction<Node, Boolean?>?): Collection<Node> {
        // Discovery runs in WHEN_GET_ALL_DESCRIPTORS mode. Provider descriptors for filePath are
        // then merged in, and the request and filter arguments are not applied to them.
        val discoveredDescriptors =
            loadDescriptors(qwk, muw, LoadMode.WHEN_GET_ALL_DESCRIPTORS)
        val descriptors = this.loaderConfig.extras.providers
            .flatMap { it ->
                it.getContributedDescriptors(filePath)
            }

        return CollectionCopier.merge(discoveredDescriptors, descriptors)
    }

    override fun onItemSelected(child: Node?, holder: ResultHolder2?): ClassifierDescriptor? {
        // The annotation check runs first, with the size source, holder, repository and child, and
        // the superclass result is returned unchanged.
        AnnotationTypes.checkAnnotations(
            this.loaderConfig.extras.sizeSource,
            holder,
            this.repository,
            child
        )
        return super.onItemSelected(child, holder)
    }

    /**
     * The body is empty, so calls leave the given collection untouched.
     */
    override fun removeItems(collection: Collection<Declaration?>?, muw: UnaryFunction<in Node?, Boolean?>?) {
    }

    override fun toClassId(child: Node?): ClassId? {
        // Each ClassId pairs the fixed filePath with the child, so within one loader the same
        // child always gives an equal id.
        return ClassId(this.filePath, child)
    }
}
