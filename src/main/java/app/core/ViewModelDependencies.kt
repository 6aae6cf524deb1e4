/*
 * Bundles the collaborators a view model needs and derives Bindings from them. It resolves class
 * ids through those bindings and creates PlayerSession objects that keep a reference back to this
 * bundle.
 */
package app.core

internal class ViewModelDependencies(
	val hostComponent: SourceScheduler, val stateStore: TreeNode,
	val flags: TagFlags, val dispatcher: Dispatcher,
	val interceptors: MemberResolver<AnnotationRecord, Value<*>>,
	val logger: EntityRepository, val clock: Clock,
	val errorHandler: ErrorHandler, val scheduler: Scheduler,
	val listeners: ListenerList, val providers: Iterable<FunctionClassProvider>,
	val factory: NameResolver, val eventBus: EventBus,
	val retryPolicy: CollectionSource = CollectionSource.Empty,
	val cachePolicy: ItemFilter = ItemFilter.AlwaysMatch,
	val extras: Extras, val timeSource: ComponentProvider = ComponentProvider.settings,
	val validator: Validator, val filter: Transformer = Transformer.Identity
) {
    /**
     * Built after every constructor property is assigned, so Bindings sees a fully populated
     * object.
     */
    val bindings: Bindings = Bindings(this)
    fun execute(classId: ClassId): DeclarationRef {
        // The request is sent with a null second argument.
        return bindings.resolver(Bindings.Request(classId, null))
    }

    fun createSession(
        tagData: ValueParameter,
        source: IndexedStringTable,
        decorator: Config,
        transformer: ItemList,
        resolver: Options,
        analyzers: Binding
    ): PlayerSession {
        // Each new session starts with no report and an empty error list.
        return PlayerSession(
            dependencies = this,
            source = source,
            tagData = tagData,
            decorator = decorator,
            transformer = transformer,
            resolver = resolver,
            analyzers = analyzers,
            report = null,
            errors = emptyList()
        )
    }

}
