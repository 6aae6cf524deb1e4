/*
 * Each invoke builds a new chain over the combiner's observed tag store, in this order: switchMap,
 * filter, map, switchMap, then a final map.
 */
package app.core

class LazyPipelineBuilder(private val component: BatchStateCombiner) : ResultSupplier {

    override fun invoke(): Any = component.tagStore.observe()
        .switchMap(PagingKeyMapper(component))
        .filter(ValuePredicate.INSTANCE)
        .map(DefaultSingletons.defaultInstance)
        .switchMap(StateMapper(component))
        .map(FunctionAdapter2(ResultFactoryReference.INSTANCE, 1))

}
